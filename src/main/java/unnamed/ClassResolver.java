/*
 * Finds the declaring class model for a Java class reference.
 */
package unnamed;

public interface ClassResolver {
    ClassModel resolveDeclaringClass(JavaClassRef classRef);
}
