/*
 * Reports whether an operation succeeded, failed with an exception or was cancelled.
 */
package unnamed;

public interface CompletionListener {
    void onSuccess();

    void onFailure(Exception e);

    void onCancel();
}
