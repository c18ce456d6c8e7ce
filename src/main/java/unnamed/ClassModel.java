/*
 * Wraps a Java class; its inner-class scope is built through reflection from the classes declared
 * directly inside it.
 */
package unnamed;

/**
 * Models one Java class.
 */
public final class ClassModel extends ClassifierModel {
    public final Class<?> javaClass;

    public ClassModel(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public ScopeModel innerClassesScope() {
        return new ScopeModel(this.javaClass.getDeclaredClasses(), null);
    }
}
