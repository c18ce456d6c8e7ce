package unnamed;

import android.view.WindowInsets;

/** Immutable wrapper around the platform window insets. */
public final class WindowInsetsData {
    public final WindowInsets insets;

    public WindowInsetsData(WindowInsets insets) {
        this.insets = insets;
    }
}
