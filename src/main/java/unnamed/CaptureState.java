package unnamed;

/** A camera capture state handed to a CaptureStateHandler. */
public class CaptureState {
}
