/*
 * Carries a single yes-or-no answer about whether to load.
 */
package unnamed;

public final class LoadDecision {
    public final boolean shouldLoad;

    public LoadDecision(boolean shouldLoad) {
        this.shouldLoad = shouldLoad;
    }
}
