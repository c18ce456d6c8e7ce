package unnamed;

/** A content location given as a uri string. */
public class UriSpec {
    public final String uri;

    public UriSpec(String uri) {
        this.uri = uri;
    }
}
