package unnamed;

/** The arity of a field descriptor. */
public final class Arity {
    public final int n;

    public Arity(int n) {
        this.n = n;
    }
}
