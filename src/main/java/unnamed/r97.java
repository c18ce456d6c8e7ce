package unnamed;

/** A seek map. */
public interface r97 {
    /** Duration in microseconds. */
    long f();

    /** Whether seeking is possible. */
    boolean c();

    /** Seek points for a time in microseconds. */
    q97 d(long timeUs);
}
