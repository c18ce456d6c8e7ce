/*
 * Robolectric tests that call VoiceFxProcessor.handleLoaderResult from Java through runBlocking.
 * The loader result carries either an update or a roll-back directive. The tests check the
 * returned entity, the rolledBack flag, the in-memory update rows, the bundle file written to the
 * directory and the logged error. JUnit builds a new instance for each test, so db and launched
 * start fresh every time.
 */
package unnamed;

import static org.junit.Assert.*;

import expo.modules.updates.db.UpdatesDatabase;
import java.io.File;
import java.time.Instant;
import java.util.Date;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VoiceFxUpdateTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final UpdatesDatabase db = new UpdatesDatabase();
    /**
     * The launched update is committed in March. The first test's directives fall on either side
     * of it: February is not applied and June is.
     */
    private final UpdateEntity launched = new UpdateEntity("L", date("03"), new JSONObject());

    /**
     * Gives midnight UTC on the first of the month in 2024. The month must have two digits ("06"),
     * or Instant.parse throws.
     */
    private static Date date(String month) {
        return Date.from(Instant.parse("2024-" + month + "-01T00:00:00Z"));
    }

    private RollBackResult handle(boolean enabled, File dir, UpdateLoadResult result) throws Exception {
        // The suspend function is called from Java by passing the coroutine's continuation c as
        // its last argument. A new processor is built for each call.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new VoiceFxProcessor(0).handleLoaderResult(
                RuntimeEnvironment.getApplication(), new UpdatesSettings(enabled), new UpdateErrorLog(), db, new SelectionPolicy(), dir, launched, result, c));
    }

    /**
     * Sends a directive with no update. It checks that no entity comes back and returns whether a
     * roll-back happened.
     */
    private boolean rollBack(boolean enabled, File dir, String month) throws Exception {
        var result = handle(enabled, dir, new UpdateLoadResult(null, new RollBackDirective(date(month))));
        assertNull(result.updateEntity);
        return result.rolledBack;
    }

    @Test
    public void rollsBackToEmbeddedOrPassesResultOn() throws Exception {
        var dir = tmp.newFolder();
        var e = new UpdateEntity("E", date("05"), null);
        var result = handle(true, dir, new UpdateLoadResult(e, null));
        assertTrue(result.updateEntity == e && !result.rolledBack);
        // With the setting disabled, even a June directive is not applied.
        assertFalse(rollBack(false, dir, "06"));
        assertFalse(rollBack(true, dir, "02"));
        // The February directive stored nothing, so the DAO still has no rows.
        assertTrue(db.p().rows.isEmpty());
        // Only this applied June directive writes the "embedded" row, using the directive's time,
        // and a non-empty app.bundle.
        assertTrue(rollBack(true, dir, "06"));
        assertEquals(date("06"), db.p().rows.get("embedded").commitTime);
        assertTrue(new File(dir, "app.bundle").length() > 0);
    }

    @Test
    public void readsStoredFiltersAndLogsLoaderFailure() throws Exception {
        // The stored beta filter does not match the launched update's main channel. With that
        // mismatch the test expects even a February directive to roll back.
        db.setJsonData("manifestFilters", "{\"channel\":\"beta\"}");
        launched.metadata.put("channel", "main");
        assertTrue(rollBack(true, tmp.newFolder(), "02"));
        // Passing a file as the directory makes the roll-back fail, and the error is logged under
        // the UpdateErrorLog tag.
        assertFalse(rollBack(true, tmp.newFile(), "06"));
        assertEquals("UpdateFailedToLoad: Embedded update erroneously null when applying roll back to embedded directive",
                ShadowLog.getLogsForTag("UpdateErrorLog").get(0).msg);
    }
}
