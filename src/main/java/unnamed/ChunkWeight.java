package unnamed;

/** A priority key with no state. */
public final class ChunkWeight {
    public static final ChunkWeight INSTANCE = new ChunkWeight();

    private ChunkWeight() {}
}
