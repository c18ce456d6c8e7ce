package unnamed;

import android.graphics.drawable.Drawable;

/** A new icon for the header. */
public final class IconConfigEvent extends ConfigEvent {
    public final Drawable icon;

    public IconConfigEvent(Drawable icon) {
        this.icon = icon;
    }
}
