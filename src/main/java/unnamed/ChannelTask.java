/*
 * Wraps one ChannelOwner, which is fixed at construction.
 */
package unnamed;

public class ChannelTask {
    public final ChannelOwner owner;

    public ChannelTask(ChannelOwner owner) {
        this.owner = owner;
    }
}
