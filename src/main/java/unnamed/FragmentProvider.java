package unnamed;

/**
 * Gives the package fragments of the classes a ClassLoader can load.
 */
public class FragmentProvider {
    public final ClassLoader loader;

    public FragmentProvider(ClassLoader loader) {
        this.loader = loader;
    }

    public JavaPackageFragment getFragments(QualifiedName pkg) {
        return pkg == null ? null : new JavaPackageFragment(pkg, this.loader);
    }
}
