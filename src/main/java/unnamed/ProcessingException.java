package unnamed;

/**
 * A media pipeline failure with its error code, e.g. 1000 for an unexpected runtime failure and
 * 2000 for an input failure.
 */
public class ProcessingException extends Exception {
    public final int errorCode;

    private ProcessingException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public static ProcessingException create(int errorCode, Throwable cause) {
        return new ProcessingException(cause == null ? null : cause.getMessage(), cause, errorCode);
    }
}
