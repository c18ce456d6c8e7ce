package unnamed;

/** Thrown by a {@link DetentsSetter} for a detent list it cannot use. */
public class InvalidDetentsException extends Exception {
    public InvalidDetentsException(String message) {
        super(message);
    }
}
