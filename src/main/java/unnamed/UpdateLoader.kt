package unnamed

/** Loads an update and reports what was loaded. */
abstract class UpdateLoader {
    abstract suspend fun load(options: LoadOptions): UpdateLoadResult
}
