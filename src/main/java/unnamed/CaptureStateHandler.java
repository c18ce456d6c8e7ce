package unnamed;

import kotlin.Unit;

public class CaptureStateHandler {
    /** The latest capture state handed in. */
    public CaptureState state;

    public static Object onCaptureState(CaptureStateHandler handler, CaptureState state) {
        handler.state = state;
        return Unit.INSTANCE;
    }
}
