/*
 * Immutable duration value, with compare giving the three-way order of two longs.
 */
package unnamed;

/** A duration in nanoseconds. */
public class TimeDuration {
    public final long value;

    public TimeDuration(long value) {
        this.value = value;
    }

    /** -1, 0 or 1. */
    public static int compare(long a, long b) {
        // Long.compare has no subtraction overflow, so Long.MIN_VALUE against 1 gives -1.
        return Long.compare(a, b);
    }
}
