package unnamed;

/** A priority key with no state. */
public final class TextAlign {
    public static final TextAlign INSTANCE = new TextAlign();

    private TextAlign() {}
}
