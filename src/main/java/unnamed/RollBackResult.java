package unnamed;

/** What a loader result led to: the update to launch, or whether a roll back was applied. */
public class RollBackResult {
    public final UpdateEntity updateEntity;
    public final boolean rolledBack;

    public RollBackResult(UpdateEntity updateEntity, boolean rolledBack) {
        this.updateEntity = updateEntity;
        this.rolledBack = rolledBack;
    }
}
