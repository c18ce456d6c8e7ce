/*
 * Holds one mutable static int that is shared across the whole process.
 */
package unnamed;

public final class TreeNodes {
    public static int state;
}
