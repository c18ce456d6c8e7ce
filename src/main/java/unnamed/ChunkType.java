package unnamed;

/** A priority key with no state. */
public final class ChunkType {
    public static final ChunkType INSTANCE = new ChunkType();

    private ChunkType() {}
}
