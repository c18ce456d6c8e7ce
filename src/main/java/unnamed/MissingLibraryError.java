package unnamed;

/**
 * A native library that should be installed is missing from the app's library directory.
 */
public class MissingLibraryError extends UnsatisfiedLinkError {
    public MissingLibraryError(String message) {
        super(message);
    }
}
