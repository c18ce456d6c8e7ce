package unnamed;

/** A seek point: time in microseconds and byte position. */
public final class t97 {
    public final long timeUs, position;

    public t97(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
