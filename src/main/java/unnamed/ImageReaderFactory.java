/*
 * Static factory that builds a new, unwrapped ImageReaderHolder from a size, a format and an image
 * count.
 */
package unnamed;

public final class ImageReaderFactory {
    public static ImageReaderHolder newInstance(int width, int height, int format, int maxImages) {
        return new ImageReaderHolder(width, height, format, maxImages);
    }
}
