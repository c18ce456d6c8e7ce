/*
 * Resolves a simple class name against one package through a ClassLoader, and returns a ClassModel
 * only when the loaded class is the very object a JavaClassRef holds.
 */
package unnamed;

/**
 * The top-level classes of one package, loaded through a ClassLoader.
 */
public final class JavaClassesScope {
    public final String packageName;
    public final ClassLoader loader;

    public JavaClassesScope(String packageName, ClassLoader loader) {
        this.packageName = packageName;
        this.loader = loader;
    }

    Class<?> load(String name) {
        try {
            // An empty package name means the default package, so no dot prefix is added.
            return this.loader.loadClass(this.packageName.isEmpty() ? name : this.packageName + "." + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public ClassModel findClass(String name, JavaClassRef ref) {
        Class<?> c = load(name);
        return c != null && c == ref.javaClass ? new ClassModel(c) : null;
    }
}
