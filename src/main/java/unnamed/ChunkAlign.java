package unnamed;

/** A priority key with no state. */
public final class ChunkAlign {
    public static final ChunkAlign INSTANCE = new ChunkAlign();

    private ChunkAlign() {}
}
