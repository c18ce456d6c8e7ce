// Stand-in for LiveKit's WebRTC Logging: writes to the Android log.
package livekit.org.webrtc;

import android.util.Log;

public final class Logging {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
