/*
 * Reports a codec error with its code, message and cause.
 */
package unnamed;

public interface CodecErrorListener {
    void onError(int code, String message, Throwable cause);
}
