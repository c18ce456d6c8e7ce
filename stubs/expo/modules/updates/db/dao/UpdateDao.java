// Stand-in for expo-updates' update DAO: the update rows, keyed by update id, in memory.
package expo.modules.updates.db.dao;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.UpdateEntity;

public class UpdateDao {
    public final Map<String, UpdateEntity> rows = new ConcurrentHashMap<>();

    public void setCommitTime(UpdateEntity update, Date commitTime) {
        update.commitTime = commitTime;
        rows.put(update.id, update);
    }
}
