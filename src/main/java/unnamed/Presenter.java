/*
 * Holds a selection policy and the launched update, both fixed at construction. getLaunchedUpdate
 * returns the stored reference.
 */
package unnamed;

public class Presenter {
    public final SelectionPolicy selectionPolicy;
    private final UpdateEntity launchedUpdate;

    public Presenter(SelectionPolicy selectionPolicy, UpdateEntity launchedUpdate) {
        this.selectionPolicy = selectionPolicy;
        this.launchedUpdate = launchedUpdate;
    }

    /** The update that is running now, or null. */
    public UpdateEntity getLaunchedUpdate() {
        return launchedUpdate;
    }
}
