package unnamed;

/** The parts of an update server response; each may be absent. */
public class UpdateResponse {
    public final DirectivePart directivePart;
    public final ManifestPart manifestPart;
    public final HeaderData headerData;

    public UpdateResponse(DirectivePart directivePart, ManifestPart manifestPart, HeaderData headerData) {
        this.directivePart = directivePart;
        this.manifestPart = manifestPart;
        this.headerData = headerData;
    }
}
