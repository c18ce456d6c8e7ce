/*
 * Holds a task deque, typed as Object and fixed at construction.
 */
package unnamed;

public class ChannelHolder {
    /** A TaskDeque. */
    public final Object queue;

    public ChannelHolder(TaskDeque queue) {
        this.queue = queue;
    }
}
