package unnamed;

/** What a full shared-flow buffer does with a new value. */
public enum BufferOverflow {
    DROP_OLDEST
}
