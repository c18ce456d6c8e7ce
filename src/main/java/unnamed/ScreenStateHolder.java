/*
 * Tracks a pending icon and the icon last applied; applyIcon copies the pending icon into the
 * applied one, falling back to the default when the pending icon is null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class ScreenStateHolder {
    public Drawable icon;
    public final Drawable defaultIcon;
    private Drawable appliedIcon;

    public ScreenStateHolder(Drawable defaultIcon) {
        this.defaultIcon = defaultIcon;
        // Until applyIcon runs, getIcon reports the default.
        this.appliedIcon = defaultIcon;
    }

    /** The icon applied last. */
    public Drawable getIcon() {
        return appliedIcon;
    }

    public void applyIcon() {
        appliedIcon = icon != null ? icon : defaultIcon;
    }
}
