package unnamed;

/**
 * A byte source over an array, which is kept as is and not copied.
 */
public final class ByteArraySource implements ByteSource {
    public final byte[] data;

    public ByteArraySource(byte[] data) {
        this.data = data;
    }
}
