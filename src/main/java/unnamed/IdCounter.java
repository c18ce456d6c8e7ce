package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

/** A counter updated atomically through NEXT_ID. */
public final class IdCounter {
    volatile long value;

    public static final AtomicLongFieldUpdater<IdCounter> NEXT_ID = AtomicLongFieldUpdater.newUpdater(IdCounter.class, "value");
}
