/*
 * Pairs a newly created React instance's context with whether the caller asked for it to be
 * resumed.
 */
package unnamed;

public final class InstanceCreationResult {
    public final HostReactContext context;
    public final boolean resumeRequested;

    public InstanceCreationResult(HostReactContext context, boolean resumeRequested) {
        this.context = context;
        this.resumeRequested = resumeRequested;
    }
}
