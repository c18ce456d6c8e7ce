/*
 * Owns one PendingTask and completes it with either a result or an exception.
 */
package unnamed;

/** Completes its task. */
public final class TaskSource {
    public final PendingTask task = new PendingTask();

    void setResult(Object r) {
        task.setResult(r);
    }

    void setException(Exception e) {
        task.setException(e);
    }
}
