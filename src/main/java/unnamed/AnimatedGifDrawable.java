package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A decoded image drawable; its intrinsic size comes from the bitmap. */
public class AnimatedGifDrawable extends BitmapDrawable {
    public AnimatedGifDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
