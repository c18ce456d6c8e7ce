// Stand-in for expo-fetch's NativeRequest: no network client, cancelling only sets a flag.
package expo.modules.fetch

class NativeRequest {
    var canceled = false

    /** Cancels the request. */
    fun z0() {
        canceled = true
    }
}
