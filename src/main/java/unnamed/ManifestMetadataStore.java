package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import expo.modules.updates.db.UpdatesDatabase;

public final class ManifestMetadataStore {
    /** The JSON object stored under key, or null when it is absent or does not parse. */
    public static JSONObject read(MetadataKey key, UpdatesDatabase database, UpdatesSettings settings) {
        String json = database.getJsonData(key.key);
        if (json == null) return null;
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
