/*
 * Static helpers that always throw: an IllegalArgumentException with the value appended to the
 * message, an IllegalStateException, or a NullPointerException naming the null parameter.
 */
package unnamed;

public final class CoroutineErrors {
    private CoroutineErrors() {
    }

    public static void failWithValue(String message, double value) {
        throw new IllegalArgumentException(message + value);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void failNullParameter(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
    }
}
