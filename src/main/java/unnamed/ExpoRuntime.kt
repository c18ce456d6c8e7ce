package unnamed

import android.os.Build

/** Returns the cache's value, computing and storing it on the first call only. */
fun readCachedValue(c: PropCache): Any? {
    if (!c.filled) {
        c.cached = c.compute()
        c.filled = true
    }
    return c.cached
}

/** The usual Build heuristics for an emulator. */
fun isRunningOnEmulator(): Boolean =
    Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
        Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
        Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion") ||
        (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
        Build.PRODUCT == "google_sdk" || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"
