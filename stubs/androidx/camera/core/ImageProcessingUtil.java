// Stand-in for CameraX's ImageProcessingUtil: converts an I420 camera image to RGBA in plain Java.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import unnamed.CameraImage;
import unnamed.ImageReaderHolder;

public final class ImageProcessingUtil {
    /** Full-range BT.601, rotated clockwise. Null if the reader is closed, the format is not 35 or sizes differ. */
    public static CameraImage convertYUVToRGB(CameraImage image, ImageReaderHolder reader, ByteBuffer rgbBuffer,
            int rotationDegrees, boolean onePixelShiftEnabled) {
        if (reader.closed || image.format != ImageFormat.YUV_420_888) return null;
        int w = image.width, h = image.height, rotation = (rotationDegrees % 360 + 360) % 360;
        boolean swap = rotation % 180 != 0;
        int outWidth = swap ? h : w;
        if (outWidth != reader.width || (swap ? w : h) != reader.height) return null;
        // In this stub onePixelShiftEnabled is never read and the planes come from one packed
        // array with no row strides. CameraX honours the shift flag and each plane's strides.
        byte[] data = image.data, rgba = new byte[w * h * 4];
        int uStart = w * h, vStart = uStart + (w / 2) * (h / 2);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int chroma = (y / 2) * (w / 2) + x / 2;
                double luma = data[y * w + x] & 0xFF;
                double u = (data[uStart + chroma] & 0xFF) - 128, v = (data[vStart + chroma] & 0xFF) - 128;
                int outX = rotation == 90 ? h - 1 - y : rotation == 180 ? w - 1 - x : rotation == 270 ? y : x;
                int outY = rotation == 90 ? x : rotation == 180 ? h - 1 - y : rotation == 270 ? w - 1 - x : y;
                int o = (outY * outWidth + outX) * 4;
                rgba[o] = clamp(luma + 1.402 * v);
                rgba[o + 1] = clamp(luma - 0.344 * u - 0.714 * v);
                rgba[o + 2] = clamp(luma + 1.772 * u);
                rgba[o + 3] = (byte) 255;
            }
        }
        ((Buffer) rgbBuffer).clear();
        rgbBuffer.put(rgba);
        ((Buffer) rgbBuffer).flip();
        return new CameraImage(PixelFormat.RGBA_8888, reader.width, reader.height, rgba);
    }

    private static byte clamp(double value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}
