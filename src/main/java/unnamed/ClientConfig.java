package unnamed;

import android.net.Uri;

/** A client's endpoint and identity, with an optional provider of extra options. */
public class ClientConfig {
    /** Supplies the options passed on with a connection spec. */
    public interface Provider {
        Object options();
    }

    public final Uri url;
    public final String label, version, mode;
    public final Provider provider;

    public ClientConfig(Uri url, String label, String version, String mode, Provider provider) {
        this.url = url;
        this.label = label;
        this.version = version;
        this.mode = mode;
        this.provider = provider;
    }
}
