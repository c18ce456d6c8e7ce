/*
 * Hands out reusable slots from a growable array, tracking how many are held and reporting each
 * acquire as +1 and each release as -1 on an optional shared flow.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Unit;

public abstract class SlotPool {
	public Slot[] slots;
	public int count, nextIndex;
	public MutableSharedFlow flow;

	public abstract Slot createSlot();

	public abstract Slot[] createSlotArray();

	public final Slot acquire() {
		Slot slot;
		final MutableSharedFlow f;
		synchronized (this) {
			Slot[] ss = this.slots;
			if (ss == null) ss = this.slots = this.createSlotArray();
			else if (this.count >= ss.length) this.slots =ss= Arrays.copyOf(ss, ss.length * 2);
			int i = this.nextIndex;
			while (true) {
				slot = ss[i];
				if (slot == null) slot = ss[i] = this.createSlot();
				i++;
				if (i >= ss.length) i = 0;
				if (slot.tryAcquire(this)) break;
			}
			this.nextIndex = i;
			this.count++;
			f = this.flow;
		}
		if (f != null) f.emit(1);
		return slot;
	}

	public final void release(final Slot slot) {
		final MutableSharedFlow f;
		final Continuation[] cs;
		synchronized (this) {
			this.count--;
			f = this.flow;
			if (this.count == 0) this.nextIndex = 0;
			// Continuations are gathered under the lock but resumed, and the flow emitted to, only
			// after it is released.
			cs = slot.releaseAndCollect(this);
		}
		for (final Continuation c : cs) if (c != null) c.resumeWith(Unit.INSTANCE);
		if (f != null) f.emit(-1);
	}

	public final MutableSharedFlow getOrCreateFlow() {
		MutableSharedFlow b;
		synchronized (this) {
			b = this.flow;
			if (b == null) {
				b = new MutableSharedFlow
						(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
				// A newly created flow is seeded with the current held count.
				b.setReplayCount(this.count);
				this.flow = b;
			}
		}
		return b;
	}
}
