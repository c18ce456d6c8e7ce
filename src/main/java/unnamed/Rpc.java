/*
 * Holds one mutable static int shared by all callers, starting at 0.
 */
package unnamed;

public final class Rpc {
    public static int requestCounter;
}
