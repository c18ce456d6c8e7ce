package unnamed;

/**
 * A value that may be absent; only the shared absent instance holds null.
 */
public final class OptionalValue {
    public final Object value;

    OptionalValue(Object value) {
        this.value = value;
    }
}
