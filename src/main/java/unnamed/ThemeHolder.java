/*
 * Pairs a ThemedContext with the controller that is informed about that context's theme.
 */
package unnamed;

public class ThemeHolder {
    public final ThemedContext themedContext;
    public final ThemeController controller;

    public ThemeHolder(ThemedContext themedContext, ThemeController controller) {
        this.themedContext = themedContext;
        this.controller = controller;
    }
}
