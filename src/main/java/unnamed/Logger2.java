package unnamed;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
