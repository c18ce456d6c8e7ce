package unnamed;

import java.util.Date;

import org.json.JSONObject;

/** One update: its id, commit time and manifest metadata. */
public class UpdateEntity {
    public final String id;
    public Date commitTime;
    public final JSONObject metadata;

    public UpdateEntity(String id, Date commitTime, JSONObject metadata) {
        this.id = id;
        this.commitTime = commitTime;
        this.metadata = metadata;
    }
}
