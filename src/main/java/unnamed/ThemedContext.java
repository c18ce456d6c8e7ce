package unnamed;

/** Holds the current theme's style id; nothing resolves it. */
public class ThemedContext {
    public int themeResId;

    public void setTheme(int resId) {
        themeResId = resId;
    }
}
