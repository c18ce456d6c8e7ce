/*
 * The success result given to a DrawableCallback, wrapping the loaded Drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableLoaded {
    public final Drawable drawable;

    public DrawableLoaded(Drawable drawable) {
        this.drawable = drawable;
    }
}
