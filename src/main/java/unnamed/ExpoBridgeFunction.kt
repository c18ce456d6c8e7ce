package unnamed

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import expo.modules.fetch.NativeRequest
import expo.modules.fetch.NativeResponse
import expo.modules.image.ExpoImageViewWrapper
import expo.modules.image.Image
import expo.modules.webview.DomWebView
import expo.modules.webview.ScrollToParam
import java.io.File

/**
 * The tag picks the branch in invoke; any tag outside 0..28 falls through to the final branch,
 * which stops animation.
 */
class ExpoBridgeFunction(val tag: Int) : Function1<Any?, Any?> {

    /**
     * The owner is ignored; this always builds tag 3, which returns FallbackResult.DEFAULT.
     */
    constructor(owner: FallbackProvider) : this(3)

    override fun invoke(input: Any?): Any? {
        return when (tag) {

            // ─── Runtime / environment checks ────────────────────────────────

            0 -> { // library version and its numeric parts
                val ver = "58.0.27"
                // Any "-" suffix is dropped before splitting, so "58.0.27" gives [58, 0, 27]. A
                // non-numeric segment throws NumberFormatException, and fewer than three segments
                // fail at parts[2].
                val parts = ver.split("-").first().split(".").map { it.toInt() }
                mapOf(
                    "version" to ver,
                    "major"   to parts[0],
                    "minor"   to parts[1],
                    "patch"   to parts[2]
                )
            }

            1 -> { // Meta Quest headset check
                (Build.MANUFACTURER == "Oculus" ||
                Build.MANUFACTURER == "Meta") &&
                Build.MODEL.contains("Quest")
            }

            2 -> { // value derived from the cached prop
                readCachedValue(input as PropCache)
            }

            3 -> { // fixed fallback value
                FallbackResult.DEFAULT
            }

            // ─── Timing ──────────────────────────────────────────────────────

            4 -> { // milliseconds since boot
                // Uptime stops during deep sleep, so this is not wall-clock elapsed time.
                SystemClock.uptimeMillis().toDouble()
            }

            // ─── Memory ──────────────────────────────────────────────────────

            5 -> { // max heap bytes available to the runtime
                val max = Runtime.getRuntime().maxMemory()
                // maxMemory returns Long.MAX_VALUE when there is no heap limit; that case is
                // reported as -1.0.
                if (max != Long.MAX_VALUE) max.toDouble() else -1.0
            }

            // ─── Security ────────────────────────────────────────────────────

            6 -> { // root / superuser detection; tag and su checks are skipped on emulators
                val isEmulator = isRunningOnEmulator()
                val tags = Build.TAGS
                // Build.TAGS can be null, which counts as no test-keys match.
                val viaTags = !isEmulator && tags != null && tags.contains("test-keys")
                // The Superuser.apk check runs even on emulators; only the tags and su checks are
                // skipped there.
                viaTags ||
                    File("/system/app/Superuser.apk").exists() ||
                    (!isEmulator && File("/system/xbin/su").exists())
            }

            // ─── WebView global actions ───────────────────────────────────────

            7 -> { // execute JS in the WebView identified by tag
                val pair       = input as Array<*>
                val webViewTag = (pair[0] as Number).toInt()
                val jsCode     = pair[1] as String
                // Only the registry lookup holds the lock; the script runs after it is released. A
                // missing tag or a cleared reference yields null, and nothing is injected.
                synchronized(WebViewRegistry.lock) {
                    WebViewRegistry.views[webViewTag]
                        ?.ref?.get() as DomWebView?
                }?.let { it.injectJavaScript(jsCode) }
            }

            // ─── WebView per-view actions ─────────────────────────────────────

            8 -> { // scroll to target inside the WebView
                val pair  = input as Array<*>
                val view  = pair[0] as DomWebView
                val param = pair[1] as ScrollToParam
                view.scrollTo(param)
                Unit
            }

            9 -> { // inject javascript into the WebView
                val pair   = input as Array<*>
                val view   = pair[0] as DomWebView
                val script = pair[1] as String
                // This returns injectJavaScript's own result, while the scroll branch returns
                // Unit.
                view.injectJavaScript(script)
            }

            10 -> { // force-reload the WebView
                (input as Array<*>)[0].let { (it as DomWebView).forceReload() }
                Unit
            }

            11 -> { // component destroy lifecycle hook
                (input as DomWebView).onViewDestroys()
                Unit
            }

            12 -> { // standard reload
                (input as DomWebView).reload()
            }

            13 -> { // read from the response
                val pair = input as Array<*>
                (pair[0] as NativeResponse).let { res -> res.D0() }
            }

            14 -> { // cancel body stream
                val pair     = input as Array<*>
                val resource = pair[0] as NativeResponse
                // CANCELED is set only when B0 returns false for BODY_STREAMING_STARTED.
                if (!resource.B0(BodyStreamState.BODY_STREAMING_STARTED)) {
                    resource.C0(BodyStreamState.BODY_STREAMING_CANCELED)
                }
                Unit
            }

            15 -> { // value held by the response
                (input as Array<*>)[0].let { (it as NativeResponse).Y.b }
            }

            16 -> { // response header list
                val resource = (input as Array<*>)[0] as NativeResponse
                val meta = resource.p0
                if (meta != null) meta.headers else emptyList<Pair<String, String>>()
            }

            17 -> { // HTTP status code
                val resource = (input as Array<*>)[0] as NativeResponse
                // With no p0, the status is -1 and the text in the next branch is "".
                resource.p0?.statusCode ?: -1
            }

            18 -> { // HTTP status text
                val resource = (input as Array<*>)[0] as NativeResponse
                resource.p0?.statusMessage ?: ""
            }

            19 -> { // final response URL
                val resource = (input as Array<*>)[0] as NativeResponse
                val meta = resource.p0
                if (meta != null) meta.url else ""
            }

            20 -> { // redirected flag
                val resource = (input as Array<*>)[0] as NativeResponse
                resource.p0?.redirected ?: false
            }

            21 -> { // forwards to the request
                val request = (input as Array<*>)[0] as NativeRequest
                request.z0()
                Unit
            }

            // ─── Image accessors ───────────────────────────────────────────────

            22 -> { // image intrinsic width from source drawable
                val image = (input as Array<*>)[0] as Image
                // If X is not a Drawable, including null, the cast throws ClassCastException.
                val drawable = image.X as Drawable
                drawable.intrinsicWidth
            }

            23 -> { // image intrinsic height from source drawable
                val image = (input as Array<*>)[0] as Image
                val drawable = image.X as Drawable
                drawable.intrinsicHeight
            }

            24 -> { // true for the supported drawable types
                val image = (input as Array<*>)[0] as Image
                // Any other X, including null, gives false.
                when (image.X) {
                    is NonAnimatedDrawable, is AnimatedPngDrawable,
                    is AnimatedWebPDrawable, is AnimatedGifDrawable -> true
                    else -> false
                }
            }

            25 -> { // always null
                null
            }

            // ─── Image view-side state ──────────────────────────────────────────

            26 -> { // release the resource lock
                val view = (input as Array<*>)[0] as ExpoImageViewWrapper
                view.lockResource = false
                Unit
            }

            27 -> { // force a rerender
                val view = (input as Array<*>)[0] as ExpoImageViewWrapper
                view.shouldRerender = true
                view.rerenderIfNeeded(force = true)
                Unit
            }

            28 -> { // start animating
                val view = (input as Array<*>)[0] as ExpoImageViewWrapper
                view.setIsAnimating(true)
                Unit
            }

            else -> { // stop animating
                val view = (input as Array<*>)[0] as ExpoImageViewWrapper
                view.setIsAnimating(false)
                Unit
            }

        }
    }
}
