package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A decoded image drawable; its intrinsic size comes from the bitmap. */
public class NonAnimatedDrawable extends BitmapDrawable {
    public NonAnimatedDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
