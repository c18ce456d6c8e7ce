// Stands in for Expo modules' CodedException: an exception carrying the error code reported to JS.
package expo.modules.kotlin.exception;

public class CodedException extends Exception {
    public final String code;

    public CodedException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public CodedException(String message, Throwable cause) {
        this("ERR_CODED", message, cause);
    }
}
