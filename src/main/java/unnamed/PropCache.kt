package unnamed

/** The lazily filled cache of one prop value. */
class PropCache(val compute: () -> Any?) {
    var cached: Any? = null
    var filled = false
}
