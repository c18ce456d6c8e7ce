package unnamed;

/**
 * Reads the string-array argument d1 (slot 0) or d2 (slot 1) of the element owner handles.
 */
public final class NestedReader implements ElementReader {
    public final TypedHolder owner;
    public final int slot;

    public NestedReader(TypedHolder owner, int slot) {
        this.owner = owner;
        this.slot = slot;
    }
}
