package unnamed

import java.lang.ref.WeakReference

/** The live web views by view tag, held weakly. Register and look up while holding lock. */
object WebViewRegistry {
    class Entry(val ref: WeakReference<Any>)

    val lock = Any()
    val views: MutableMap<Int, Entry> = HashMap()
}
