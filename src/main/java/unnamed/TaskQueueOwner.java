package unnamed;

import android.util.Pair;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * Throttling state: count = requests running, queue = waiting (consumer, context) pairs. The owner
 * itself is the lock for both.
 */
public final class TaskQueueOwner {
    public interface Producer {
        void produce(Consumer consumer, Object context);
    }

    public final Queue<Pair<Consumer, Object>> queue = new ArrayDeque<>();
    public long count;
    public final Executor executor;
    public final Producer upstream;

    public TaskQueueOwner(Executor executor, Producer upstream) {
        this.executor = executor;
        this.upstream = upstream;
    }
}
