package unnamed

/** Launches the system picker through the block the host hands in. */
class PickerLauncher(private val block: suspend (List<Any?>, Any?) -> Any?) {
    suspend fun launch(items: List<Any?>, options: Any?): Any? = block(items, options)
}
