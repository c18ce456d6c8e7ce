package unnamed;

import android.view.View;

public final class ViewInsetsBinder {
    private ViewInsetsBinder() {
    }

    /** Sets (or, with null, removes) the insets listener of a view. */
    public static void setListener(View v, InsetsListener l) {
        if (l == null) {
            InsetsCompat.viewMap.remove(v);
            v.setOnApplyWindowInsetsListener(null);
            return;
        }
        InsetsCompat.viewMap.put(v, l);
        v.setOnApplyWindowInsetsListener((view, wi) -> l.onApplyInsets(view, new WindowInsetsData(wi)).insets);
    }
}
