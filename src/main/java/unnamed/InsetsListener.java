package unnamed;

import android.view.View;

/** Receives window insets for a view and returns the insets to pass on. */
public interface InsetsListener {
    WindowInsetsData onApplyInsets(View view, WindowInsetsData insets);
}
