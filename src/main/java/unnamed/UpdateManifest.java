package unnamed;

public class UpdateManifest {
    private final UpdateEntity update;

    public UpdateManifest(UpdateEntity update) {
        this.update = update;
    }

    /** The update that the manifest describes. */
    public UpdateEntity getUpdate() {
        return update;
    }
}
