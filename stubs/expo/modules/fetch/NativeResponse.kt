// Stand-in for expo-fetch's NativeResponse: holds one response body, its head and its stream state.
package expo.modules.fetch

import unnamed.BodyStreamState

class NativeResponse(private val body: ByteArray) {
    class ResponseInit(
        val headers: List<Pair<String, String>>,
        val statusCode: Int,
        val statusMessage: String,
        val url: String,
        val redirected: Boolean
    )

    /** The "body used" flag. */
    class ResponseSink {
        var b = false
    }

    /** The response head, null until it is known. */
    var p0: ResponseInit? = null
    val Y = ResponseSink()
    private var state: BodyStreamState? = null

    /** Reads the body and marks it used. */
    fun D0(): ByteArray {
        Y.b = true
        return body.copyOf()
    }

    fun B0(s: BodyStreamState): Boolean = state == s

    fun C0(s: BodyStreamState) {
        state = s
    }
}
