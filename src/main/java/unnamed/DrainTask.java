package unnamed;

import android.util.Pair;

/** Kind 15: starts the next queued request in the slot that the source consumer freed. */
public final class DrainTask implements Runnable {
    public final int kind;
    public final QueuedTaskConsumer source;
    public final Pair next;
    public final boolean flag;

    public DrainTask(int kind, QueuedTaskConsumer source, Pair next, boolean flag) {
        this.kind = kind;
        this.source = source;
        this.next = next;
        this.flag = flag;
    }

    @Override
    public void run() {
        TaskQueueOwner owner = source.owner;
        owner.upstream.produce(new QueuedTaskConsumer(owner, (Consumer) next.first), next.second);
    }
}
