package unnamed;

/** A seek map. */
public interface SeekMap {
    /** Duration in microseconds. */
    long getDurationUs();

    /** Whether seeking is possible. */
    boolean isSeekable();

    /** Seek points for a time in microseconds. */
    SeekPoints getSeekPoints(long timeUs);
}
