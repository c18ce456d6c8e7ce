package unnamed;

/**
 * The failure form of a continuation result, passed to resumeWith.
 */
public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
