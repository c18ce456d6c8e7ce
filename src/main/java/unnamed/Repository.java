package unnamed;

import java.util.List;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Holds a suspending fetch written in the coroutine frame protocol. */
public class Repository {
    /** A resumed frame (sign bit of label set) returns its result; a fresh call saves its arguments and suspends. */
    public Object fetch(FetchSource source, int index, int limit, List list, ContinuationBase cont) {
        if (cont instanceof SuspendingContinuation) {
            SuspendingContinuation frame = (SuspendingContinuation) cont;
            if ((frame.label & Integer.MIN_VALUE) != 0) {
                frame.label &= Integer.MAX_VALUE;
                return frame.result;
            }
        }
        SuspendingContinuation frame = new SuspendingContinuation(this, cont);
        frame.savedSource = source;
        frame.savedIndex = index;
        frame.savedList = list;
        frame.label = 1;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
