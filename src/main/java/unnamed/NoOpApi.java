package unnamed;

/**
 * A log API whose calls do nothing, shared for levels that are not loggable.
 */
public final class NoOpApi implements LogApi {
    public final int kind;

    public NoOpApi(int kind) {
        this.kind = kind;
    }
}
