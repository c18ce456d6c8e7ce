package unnamed;

public final class StateValueCompanion {
    /** True when the value is present and on. */
    public static boolean test(StateValue v) {
        return v != null && v.on;
    }
}
