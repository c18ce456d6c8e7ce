package unnamed;

/** Where an asset lives: an APK asset path, or a resource type and name. */
public class AssetLocation {
    public String assetPath, resourceType, resourceName;

    public AssetLocation() {}
}
