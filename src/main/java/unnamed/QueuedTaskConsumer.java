/*
 * Forwards each signal to the downstream consumer, then starts the next queued pair on the owner's
 * executor; onNext does so only when bit 0x01 of flags is set, so 0x03 drains but 0x02 does not.
 */
package unnamed;

import android.util.Pair;

public final class QueuedTaskConsumer extends AbstractConsumer {
	public final TaskQueueOwner owner;

	public QueuedTaskConsumer(TaskQueueOwner owner, Consumer downstream) {
		super(downstream);
		this.owner = owner;
	}

	@Override
	public final void onReady() {
		downstream.onComplete();
		drainQueue();
	}

	@Override
	public final void onError(Throwable error) {
		downstream.onError(error);
		drainQueue();
	}

	@Override
	public final void onNext(int flags, Object item) {
		downstream.onNext(flags, item);
		if ((flags & 0x01) == 0x01) {
			drainQueue();
		}
	}

	public final void drainQueue() {
		Pair next;
		// Polling and the count decrement share the owner lock; the DrainTask is submitted after
		// the lock is released.
		synchronized (owner) {
			next = (Pair) owner.queue.poll();
			if (next == null) {
				owner.count -= 1L;
			}
		}
		if (next != null) {
			owner.executor.execute(new DrainTask(0x0f, this, next, false));
		}
	}

}
