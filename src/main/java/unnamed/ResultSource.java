package unnamed;

/** A completed task: it holds either a result or an error. */
public class ResultSource {
    private final Object result;
    private final Exception error;

    public ResultSource(Object result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public boolean isFaulted() {
        return error != null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }
}
