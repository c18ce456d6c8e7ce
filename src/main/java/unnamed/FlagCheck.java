package unnamed;

public final class FlagCheck {
    /** True when the state holds a value. */
    public static boolean test(SharedState s) {
        return s.value != null;
    }
}
