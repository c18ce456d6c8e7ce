/*
 * Throws IllegalStateException, with no message, when the condition is false.
 */
package unnamed;

public final class StateChecks {
    private StateChecks() {}

    static void checkState(boolean ok) {
        if (!ok) throw new IllegalStateException();
    }
}
