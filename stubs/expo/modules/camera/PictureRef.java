// Stands in for expo-camera's captured picture reference: holds the picture's Bitmap.
package expo.modules.camera;

import android.graphics.Bitmap;

public class PictureRef {
    public final Object X;

    public PictureRef(Bitmap bitmap) {
        this.X = bitmap;
    }
}
