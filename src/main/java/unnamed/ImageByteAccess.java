package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ImageByteAccess {
    private ImageByteAccess() {
    }

    /** The buffer of a buffer-backed image, at position 0 and in the source's byte order. */
    public static ByteBuffer extract(SegmenterImage image) {
        if (!(image.container instanceof ByteBuffer)) {
            throw new IllegalArgumentException("Extracting ByteBuffer from an image that is not buffer-backed.");
        }
        ByteBuffer src = (ByteBuffer) image.container;
        ByteBuffer out = src.duplicate().order(src.order());
        ((Buffer) out).rewind();
        return out;
    }
}
