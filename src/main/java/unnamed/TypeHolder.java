/*
 * Exposes a KotlinTypeRef through getType.
 */
package unnamed;

public interface TypeHolder {
    KotlinTypeRef getType();
}
