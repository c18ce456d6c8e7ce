/*
 * Static helpers for running-mode names, a multiply-add, and string concatenation.
 */
package unnamed;

public final class StringFormatter {
    private StringFormatter() {
    }

    public static String runningModeName(int mode) {
        switch (mode) {
            case 1: return "IMAGE";
            case 2: return "VIDEO";
            case 3: return "LIVE_STREAM";
            // Any mode other than 1, 2 or 3 yields the four-letter string "null", not a null
            // reference.
            default: return "null";
        }
    }

    public static double interpolate(double a, double b, double c, double d) {
        // Example: (2, 3, 4, 1) gives 2·3·4 + 1 = 25.
        return a * b * c + d;
    }

    public static String join(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
