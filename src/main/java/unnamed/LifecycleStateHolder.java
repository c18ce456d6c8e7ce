package unnamed;

public class LifecycleStateHolder {
    /** A LifecycleState, or null before the first one. */
    public Object state;
    /** A StateTracker. */
    public final Object logger;

    public LifecycleStateHolder(Object state, StateTracker logger) {
        this.state = state;
        this.logger = logger;
    }
}
