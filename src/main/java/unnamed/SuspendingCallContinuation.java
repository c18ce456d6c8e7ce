/*
 * Holds the resume state for SuspendActions.execute. It keeps the value it is resumed with, sets
 * the sign bit of label, and calls execute again with this frame.
 */
package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Continuation frame for the suspending call in SuspendActions.
 */
public final class SuspendingCallContinuation extends ContinuationBase {
    public Object result;
    public int label;

    public String source;
    public ReactApplicationContext context;
    public String[] sources;

    public SuspendingCallContinuation(ContinuationFrame frame) {
        super(frame);
    }

    @Override
    public final Object invokeSuspend(Object payload) {
        this.result = payload;
        // Only the sign bit is set; the lower bits of label stay as they were.
        this.label |= Integer.MIN_VALUE;
        return SuspendActions.execute(null, null, this);
    }
}
