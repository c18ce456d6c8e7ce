/*
 * Overloaded clamps for int, float and long; for example, clamp(12, 0, 10) gives 10, and a float
 * NaN passes through unchanged.
 */
package unnamed;

public final class MathUtils {
    private MathUtils() {
    }

    public static int clamp(int v, int lo, int hi) {
        return v < lo ? lo : v > hi ? hi : v;
    }

    public static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : v > hi ? hi : v;
    }

    public static long clamp(long v, long lo, long hi) {
        return v < lo ? lo : v > hi ? hi : v;
    }
}
