/*
 * Receives events, each an untyped buffer with a string, plus a separate completion signal.
 */
package unnamed;

public interface EventCallback {
    void onEvent(Object byteBuffer, String str);

    void onComplete();
}
