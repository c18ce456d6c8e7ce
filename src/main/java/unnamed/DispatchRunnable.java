package unnamed;

/** The Runnable twin of DispatchFunction. Only id 9 exists: it rethrows a faulted ResultSource's error on the host's executor. */
public final class DispatchRunnable implements Runnable {
    public final Object captured;
    public final int switchId;
    public final Object arg;

    public DispatchRunnable(Object captured, int switchId, Object arg) {
        this.captured = captured;
        this.switchId = switchId;
        this.arg = arg;
    }

    @Override
    public void run() {
        Exception error = ((ResultSource) arg).getError();
        throw error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error);
    }
}
