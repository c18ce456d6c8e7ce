/*
 * Receives the result of a successful scan as an untyped object.
 */
package unnamed;

public interface ScanSuccessListener {
    void onSuccess(Object result);
}
