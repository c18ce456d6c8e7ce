package unnamed;

/** A priority key with no state. */
public final class TextStyle {
    public static final TextStyle INSTANCE = new TextStyle();

    private TextStyle() {}
}
