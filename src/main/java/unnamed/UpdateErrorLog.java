package unnamed;

import android.util.Log;

/** Reports update errors to the Android log. */
public class UpdateErrorLog {
    private static final String TAG = "UpdateErrorLog";

    public void error(String message, Exception cause, ErrorCode code, String updateId) {
        Log.e(TAG, code + ": " + message, cause);
    }
}
