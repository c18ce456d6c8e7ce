/*
 * Keeps a running count in value and a bounded history of totals in buffer. setReplayCount resets
 * both to n, emit adds a delta and appends the new total, and the synchronized methods make
 * writers take turns.
 */
package unnamed;

import java.util.ArrayDeque;

/** Counts a pool's slots in use and keeps the latest counts. */
public class MutableSharedFlow {
    public int value;
    public final ArrayDeque<Integer> buffer = new ArrayDeque<>();
    private final int capacity;
    private final BufferOverflow onBufferOverflow;

    public MutableSharedFlow(int replay, int extraBufferCapacity, BufferOverflow onBufferOverflow) {
        int sum = replay + extraBufferCapacity;
        // A negative sum, such as one from int overflow, is treated as having no bound.
        this.capacity = sum < 0 ? Integer.MAX_VALUE : sum;
        this.onBufferOverflow = onBufferOverflow;
    }

    public synchronized void setReplayCount(int n) {
        value = n;
        buffer.clear();
        buffer.add(n);
    }

    public synchronized void emit(int delta) {
        value += delta;
        // Only DROP_OLDEST evicts when the buffer is full; under any other policy the buffer keeps
        // growing past capacity.
        if (buffer.size() >= capacity && onBufferOverflow == BufferOverflow.DROP_OLDEST) buffer.poll();
        buffer.add(value);
    }
}
