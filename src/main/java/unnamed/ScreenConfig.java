package unnamed;

import android.graphics.drawable.Drawable;

/** A screen's header config; onUpdate applies it to the header. */
public class ScreenConfig {
    public Drawable backButtonIcon;
    /** The icon the header shows. */
    public Drawable appliedBackButtonIcon;
    public boolean isDestroyed;

    public void setBackButtonIcon$react_native_screens_release(Drawable icon) {
        backButtonIcon = icon;
    }

    public void onUpdate() {
        appliedBackButtonIcon = backButtonIcon;
    }
}
