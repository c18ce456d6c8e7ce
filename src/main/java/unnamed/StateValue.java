package unnamed;

/**
 * An immutable on/off flag, with Companion giving the null-safe test.
 */
public class StateValue {
    public static final StateValueCompanion Companion = new StateValueCompanion();

    public final boolean on;

    public StateValue(boolean on) {
        this.on = on;
    }
}
