package unnamed;

/**
 * A consumer that wraps a downstream one. Completion from upstream reaches the subclass as onReady.
 */
public abstract class AbstractConsumer implements Consumer {
    protected final Consumer downstream;

    protected AbstractConsumer(Consumer downstream) {
        this.downstream = downstream;
    }

    public abstract void onReady();

    @Override
    public void onComplete() {
        onReady();
    }
}
