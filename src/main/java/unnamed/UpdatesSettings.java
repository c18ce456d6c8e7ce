package unnamed;

/** Update settings: whether the update embedded in the app may be used. */
public class UpdatesSettings {
    public final boolean embeddedEnabled;

    public UpdatesSettings(boolean embeddedEnabled) {
        this.embeddedEnabled = embeddedEnabled;
    }
}
