package unnamed;

/** A camera frame: its format, size and bytes (I420 for format 35, RGBA for 1, encoded for 256). */
public class CameraImage {
    public final int format, width, height;
    public final byte[] data;
    public volatile boolean closed;

    public CameraImage(int format, int width, int height, byte[] data) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.data = data;
    }

    /** Marks the image closed. Closing again does nothing more. */
    public void close() {
        closed = true;
    }
}
