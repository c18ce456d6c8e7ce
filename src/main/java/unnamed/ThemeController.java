package unnamed;

/** Told after a ThemeHolder's context got its new theme. */
public interface ThemeController {
    void onThemeChanged(ThemedContext context, ThemeHolder holder);
}
