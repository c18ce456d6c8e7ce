package unnamed;

public final class TaskFactory {
    /** A task that has already succeeded with value. */
    public static PendingTask completed(Object value) {
        PendingTask task = new PendingTask();
        task.setResult(value);
        return task;
    }
}
