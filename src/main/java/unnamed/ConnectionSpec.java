package unnamed;

/** What a connection is opened with. options and providerClassName may be null. */
public class ConnectionSpec {
    public final String url, label, version, mode;
    public final Object options;
    public final String providerClassName;

    public ConnectionSpec(String url, String label, String version, String mode, Object options, String providerClassName) {
        this.url = url;
        this.label = label;
        this.version = version;
        this.mode = mode;
        this.options = options;
        this.providerClassName = providerClassName;
    }
}
