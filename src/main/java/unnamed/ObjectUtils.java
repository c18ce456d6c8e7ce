/*
 * With ignoreCase, regionMatches compares the first prefix.length() chars case-insensitively; a
 * shorter s gives false.
 */
package unnamed;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** String prefix test, optionally ignoring case. */
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return ignoreCase ? s.regionMatches(true, 0, prefix, 0, prefix.length()) : s.startsWith(prefix);
    }
}
