package unnamed;

import java.nio.ByteBuffer;

/** An image for the segmenter: a bitmap source or a float buffer, with its size. */
public final class SegmenterImage {
    public Object container;
    public final int width;
    public final int height;

    public SegmenterImage(BitmapSource source, int width, int height) {
        this((Object) source, width, height);
    }

    public SegmenterImage(ByteBuffer buffer, int width, int height) {
        this((Object) buffer, width, height);
    }

    private SegmenterImage(Object container, int width, int height) {
        this.container = container;
        this.width = width;
        this.height = height;
    }

    public void close() {
        container = null;
    }
}
