/*
 * Reads a cursor cell as a boxed Long or Integer, checking isNull first so a NULL cell yields
 * null.
 */
package unnamed;

import android.database.Cursor;

public final class CursorUtils {
    private CursorUtils() {
    }

    public static Long getLongOrNull(Cursor c, int column) {
        return c.isNull(column) ? null : c.getLong(column);
    }

    public static Integer getIntOrNull(Cursor c, int column) {
        return c.isNull(column) ? null : c.getInt(column);
    }
}
