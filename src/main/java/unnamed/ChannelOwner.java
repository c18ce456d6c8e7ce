/*
 * Pairs a task deque with a completable emitter; both are stored as Object and fixed at
 * construction.
 */
package unnamed;

public class ChannelOwner {
    /** A TaskDeque. */
    public final Object queue;
    /** A CompletableEmitter. */
    public final Object emitter;

    public ChannelOwner(TaskDeque queue, CompletableEmitter emitter) {
        this.queue = queue;
        this.emitter = emitter;
    }
}
