package unnamed

/** A unit of image work; execute runs its block and returns the result. */
class ImageTask(private val block: suspend () -> Any?) {
    suspend fun execute(): Any? = block()
}
