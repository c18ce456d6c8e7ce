/*
 * Holds a mutable static array of references, empty at start.
 */
package unnamed;

public final class PropertyRegistry {
    public static PropertyReference[] delegatedProperties = new PropertyReference[0];
}
