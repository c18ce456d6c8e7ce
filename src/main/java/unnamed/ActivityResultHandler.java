package unnamed;

/** Callback for an activity result. */
public interface ActivityResultHandler {
    void onResult(Object result);
}
