package unnamed;

public class Slot {
    public SlotPool owner;
    public Continuation waiter;

    public boolean tryAcquire(SlotPool pool) {
        if (owner != null) return false;
        owner = pool;
        return true;
    }

    /** Frees the slot and hands back its waiter (possibly null) to resume. */
    public Continuation[] releaseAndCollect(SlotPool pool) {
        owner = null;
        Continuation[] waiters = {waiter};
        waiter = null;
        return waiters;
    }
}
