package unnamed;

/** A reader of images of one size and format. A wrapper closes the reader it wraps once. */
public class ImageReaderHolder {
    public final int width, height, format;
    public volatile boolean closed;
    private final ImageReaderHolder wrapped;

    public ImageReaderHolder(int width, int height, int format, int maxImages) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.wrapped = null;
    }

    public ImageReaderHolder(ImageReaderHolder reader) {
        this.width = reader.width;
        this.height = reader.height;
        this.format = reader.format;
        this.wrapped = reader;
    }

    public synchronized void close() {
        if (closed) return;
        closed = true;
        if (wrapped != null) wrapped.close();
    }
}
