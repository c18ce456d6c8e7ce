package unnamed;

/**
 * Thrown when an activity launch is asked for while one is already running.
 */
public class ActivityAlreadyStartedException extends Exception {
    public ActivityAlreadyStartedException(String message) {
        super(message);
    }
}
