package unnamed;

/** An asset embedded in the APK, with the name used in messages. */
public class EmbeddedAsset extends AssetLocation {
    public String name;

    public EmbeddedAsset() {}
}
