package unnamed;

/** Thrown when a name-based UUID is asked for with a namespace that is not a UUID. */
public class IllegalNamespaceException extends Exception {
    public IllegalNamespaceException(String message, Throwable cause) {
        super(message, cause);
    }
}
