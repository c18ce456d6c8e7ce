/*
 * Turns a CameraImage into a Bitmap: RGBA bytes are repacked into ARGB ints, and JPEG bytes go
 * through BitmapFactory.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;

public final class ImageBitmaps {
    /** Copies RGBA (1), decodes JPEG (256, 4101); anything else throws UnsupportedOperationException. */
    public static Bitmap toBitmap(CameraImage image) {
        byte[] data = image.data;
        if (image.format == PixelFormat.RGBA_8888) {
            // The rows are read as tightly packed, so data must hold at least width*height*4
            // bytes, or indexing throws.
            int[] pixels = new int[image.width * image.height];
            for (int i = 0; i < pixels.length; i++) {
                int o = i * 4;
                // Reorders R, G, B, A bytes into one ARGB int: bytes 10 20 30 FF become
                // 0xFF102030.
                pixels[i] = (data[o + 3] & 0xFF) << 24 | (data[o] & 0xFF) << 16 | (data[o + 1] & 0xFF) << 8 | (data[o + 2] & 0xFF);
            }
            return Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888);
        }
        if (image.format == ImageFormat.JPEG || image.format == ImageFormat.JPEG_R) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // decodeByteArray returns null for data it cannot decode, and that null becomes the
            // exception below.
            if (bitmap != null) return bitmap;
            throw new UnsupportedOperationException("Image could not be decoded");
        }
        throw new UnsupportedOperationException("Unsupported image format " + image.format);
    }
}
