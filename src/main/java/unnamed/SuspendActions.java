package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendActions {
    /** A resumed frame (sign bit of label set) returns its result; a fresh call saves its arguments and suspends. */
    public static Object execute(String source, ReactApplicationContext context, kotlin.coroutines.Continuation cont) {
        if (cont instanceof SuspendingCallContinuation) {
            SuspendingCallContinuation frame = (SuspendingCallContinuation) cont;
            if ((frame.label & Integer.MIN_VALUE) != 0) {
                frame.label &= Integer.MAX_VALUE;
                return frame.result;
            }
        }
        SuspendingCallContinuation frame = new SuspendingCallContinuation((ContinuationFrame) cont);
        frame.source = source;
        frame.context = context;
        frame.label = 1;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
