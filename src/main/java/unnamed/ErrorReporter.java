/*
 * Logs the message at error level under the tag ErrorReporter and does not throw.
 */
package unnamed;

import android.util.Log;

public final class ErrorReporter {
    public static void report(String message) {
        Log.e("ErrorReporter", message);
    }
}
