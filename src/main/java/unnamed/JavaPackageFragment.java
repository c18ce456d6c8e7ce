package unnamed;

/**
 * One package, whose classes are found through a ClassLoader.
 */
public final class JavaPackageFragment {
    public final QualifiedName fqName;
    public final ScopeModel scope;

    public JavaPackageFragment(QualifiedName fqName, ClassLoader loader) {
        this.fqName = fqName;
        this.scope = new ScopeModel(new Class<?>[0], new JavaClassesScope(fqName.value, loader));
    }
}
