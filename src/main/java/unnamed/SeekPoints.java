package unnamed;

/** A pair of seek points. */
public final class SeekPoints {
    public final SeekPoint first, second;

    public SeekPoints(SeekPoint first, SeekPoint second) {
        this.first = first;
        this.second = second;
    }
}
