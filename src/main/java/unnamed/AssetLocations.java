/*
 * Splits an asset URI string into either an APK asset path or a resource type and name.
 */
package unnamed;

public final class AssetLocations {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final String RESOURCE_PREFIX = "android.resource://";

    /** file:///android_asset/path and android.resource://pkg/type/name; anything else leaves all fields null. */
    public static AssetLocation parse(String s) {
        AssetLocation location = new AssetLocation();
        if (s.startsWith(ASSET_PREFIX)) {
            location.assetPath = s.substring(ASSET_PREFIX.length());
        } else if (s.startsWith(RESOURCE_PREFIX)) {
            String[] parts = s.substring(RESOURCE_PREFIX.length()).split("/");
            if (parts.length == 3) {
                location.resourceType = parts[1];
                location.resourceName = parts[2];
            }
        }
        return location;
    }
}
