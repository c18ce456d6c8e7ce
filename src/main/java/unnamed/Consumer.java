package unnamed;

/** Receives a pipeline's results. Bit 0x01 of flags marks the last item. */
public interface Consumer {
    void onComplete();

    void onError(Throwable t);

    void onNext(int flags, Object item);
}
