package unnamed;

import org.json.JSONObject;

public class HeaderData {
    private final JSONObject manifestFilters;

    public HeaderData(JSONObject manifestFilters) {
        this.manifestFilters = manifestFilters;
    }

    /** The manifest filters that the response header carried, or null. */
    public JSONObject getManifestFilters() {
        return manifestFilters;
    }
}
