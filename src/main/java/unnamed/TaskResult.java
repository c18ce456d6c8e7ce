package unnamed;

/** A finished task: successful with a result, or failed with an exception. */
public interface TaskResult {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
