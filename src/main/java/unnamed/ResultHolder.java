package unnamed;

/** The runner's output slot. */
public final class ResultHolder {
    public long timestamp;
    public Object result;
}
