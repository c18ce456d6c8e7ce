package unnamed;

public final class JavaClassRef {
    public final Class<?> javaClass;

    public JavaClassRef(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    /**
     * Null for local and anonymous classes, which have no canonical name.
     */
    public QualifiedName fqName() {
        String name = this.javaClass.getCanonicalName();
        return name == null ? null : new QualifiedName(name);
    }

    public String name() {
        return this.javaClass.getSimpleName();
    }
}
