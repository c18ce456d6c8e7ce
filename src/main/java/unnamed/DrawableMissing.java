package unnamed;

/** No drawable could be loaded. */
public final class DrawableMissing {
    public static final DrawableMissing INSTANCE = new DrawableMissing();

    private DrawableMissing() {
    }
}
