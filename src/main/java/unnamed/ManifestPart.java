/*
 * Wraps an UpdateManifest in a final field for later access.
 */
package unnamed;

public class ManifestPart {
    public final UpdateManifest manifest;

    public ManifestPart(UpdateManifest manifest) {
        this.manifest = manifest;
    }
}
