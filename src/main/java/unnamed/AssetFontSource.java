package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

/** A font read from the app's assets at assetPath. */
public class AssetFontSource implements FontSource {
    public final ReactApplicationContext context;
    public final String assetPath;

    public AssetFontSource(ReactApplicationContext context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }
}
