package unnamed;

/** The immutable bimap: the handed-over entries array (k0,v0,k1,v1,...) and its pair count. */
public final class ImmutableBiMap implements BiMap {
    public static final ImmutableBiMap EMPTY = new ImmutableBiMap(0, new Object[0]);

    public final int size;
    public final Object[] entries;

    public ImmutableBiMap(int size, Object[] entries) {
        this.size = size;
        this.entries = entries;
    }
}
