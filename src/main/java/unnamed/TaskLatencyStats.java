package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** In-flight count and start time per timestamp of a task runner. */
public final class TaskLatencyStats {
    public final AtomicInteger pending = new AtomicInteger();
    public final Map<Long, Long> startTimes = new ConcurrentHashMap<>();
}
