package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class InsetsCompat {
    /** Views and the insets listener set on each through {@link ViewInsetsBinder}. */
    public static final WeakHashMap<View, InsetsListener> viewMap = new WeakHashMap<>();

    private InsetsCompat() {
    }

    /** Runs the view's own insets handling (not its listener) and returns what it leaves. */
    public static WindowInsetsData applyInsets(View v, WindowInsetsData in) {
        WindowInsets out = v.onApplyWindowInsets(in.insets);
        return out == in.insets ? in : new WindowInsetsData(out);
    }
}
