package unnamed;

/** A pair of seek points. */
public final class q97 {
    public final t97 first, second;

    public q97(t97 first, t97 second) {
        this.first = first;
        this.second = second;
    }
}
