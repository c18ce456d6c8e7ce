/*
 * Reads the update embedded in the app's assets and returns an UpdateEntity plus a list of
 * EmbeddedAsset records, which EmbeddedLoader then copies out one by one. Each read call parses
 * the asset again, with nothing cached, and every failure becomes a null result rather than an
 * exception.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/** The update shipped inside the app, read from the asset app.manifest. */
public class EmbeddedManifests {
    static final String ASSET = "app.manifest";

    private final UpdateEntity updateEntity;
    public final List<EmbeddedAsset> assets;

    private EmbeddedManifests(UpdateEntity updateEntity, List<EmbeddedAsset> assets) {
        this.updateEntity = updateEntity;
        this.assets = assets;
    }

    /** Parses {id, commitTime (ISO-8601), metadata, assets}. Null if disabled, missing or unparsable. */
    public static EmbeddedManifests read(Context context, UpdatesSettings settings) {
        // This check runs before the asset is opened, so a disabled build never reads it.
        if (!settings.embeddedEnabled) return null;
        try (InputStream in = context.getAssets().open(ASSET)) {
            // The whole asset is read into memory and decoded as UTF-8 before the JSON is parsed.
            JSONObject json = new JSONObject(new String(StreamFiles.readAll(in), StandardCharsets.UTF_8));
            JSONObject metadata = json.optJSONObject("metadata");
            // id and commitTime are required: getString throws if either is missing, and the catch
            // below turns that into null. commitTime must be in the XML Schema dateTime lexical
            // form. Missing metadata becomes an empty object.
            UpdateEntity update = new UpdateEntity(json.getString("id"),
                    DatatypeFactory.newInstance().newXMLGregorianCalendar(json.getString("commitTime")).toGregorianCalendar().getTime(),
                    metadata != null ? metadata : new JSONObject());
            List<EmbeddedAsset> assets = new ArrayList<>();
            JSONArray list = json.optJSONArray("assets");
            // A missing assets array gives an empty list; an element that is not an object throws,
            // so the whole read returns null.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                EmbeddedAsset asset = new EmbeddedAsset();
                // optString with a null fallback leaves absent keys as null, not as empty strings.
                asset.name = item.optString("name", null);
                asset.assetPath = item.optString("assetPath", null);
                asset.resourceType = item.optString("resourceType", null);
                asset.resourceName = item.optString("resourceName", null);
                assets.add(asset);
            }
            return new EmbeddedManifests(update, assets);
        } catch (Exception e) {
            return null;
        }
    }

    public UpdateEntity updateEntity() {
        return updateEntity;
    }
}
