package unnamed;

import android.graphics.Bitmap;

/** Bitmap container of a SegmenterImage. */
public final class BitmapSource {
    public final Bitmap bitmap;

    public BitmapSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
