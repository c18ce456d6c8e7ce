// Stand-in for expo-updates' Room database: keeps the update rows and the JSON metadata in memory.
package expo.modules.updates.db;

import java.util.HashMap;
import java.util.Map;

import expo.modules.updates.db.dao.UpdateDao;

public class UpdatesDatabase {
    private final UpdateDao updateDao = new UpdateDao();
    private final Map<String, String> jsonData = new HashMap<>();

    public UpdateDao p() {
        return updateDao;
    }

    public synchronized String getJsonData(String key) {
        return jsonData.get(key);
    }

    public synchronized void setJsonData(String key, String value) {
        jsonData.put(key, value);
    }
}
