/*
 * Resolves a simple name, first among the held member classes and then through the classes scope
 * if there is one. It returns null when neither has the name.
 */
package unnamed;

/**
 * A scope: a class's inner classes (members) or a package's classes (classes).
 */
public final class ScopeModel {
    private final Class<?>[] members;
    public final JavaClassesScope classes;

    public ScopeModel(Class<?>[] members, JavaClassesScope classes) {
        this.members = members;
        this.classes = classes;
    }

    public ClassifierModel findClassifier(String name, LookupSource source) {
        for (Class<?> member : this.members) {
            if (member.getSimpleName().equals(name)) {
                // The first match in array order wins, so members shadow the classes scope.
                return new ClassModel(member);
            }
        }
        Class<?> c = this.classes != null ? this.classes.load(name) : null;
        return c != null ? new ClassModel(c) : null;
    }
}
