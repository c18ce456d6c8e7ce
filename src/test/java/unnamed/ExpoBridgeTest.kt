/*
 * Drives ExpoBridgeFunction, where each integer tag selects a separate bridge operation and invoke
 * takes either no input, one object or an array of arguments. Robolectric shadows supply the
 * device build values, the clock and the WebView, so results can be checked against settings made
 * inside the test. Several tags share one DomWebView, and its shadow records the scripts
 * evaluated, the reloads and the cache and destroy calls that the assertions read afterwards.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.ShapeDrawable
import expo.modules.fetch.NativeRequest
import expo.modules.fetch.NativeResponse
import expo.modules.image.ExpoImageViewWrapper
import expo.modules.image.Image
import expo.modules.webview.DomWebView
import expo.modules.webview.ScrollToParam
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemClock
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ExpoBridgeTest {
    /**
     * Builds a new function for every call. The input defaults to null for tags that ignore it.
     */
    private fun f(tag: Int, input: Any? = null) = ExpoBridgeFunction(tag).invoke(input)
    /**
     * Created only on first use, so tests that never touch the web view do not construct one.
     */
    private val dom by lazy { DomWebView(RuntimeEnvironment.getApplication()) }
    /**
     * A getter rather than a stored value, so every read returns the shadow of the current dom's
     * webView.
     */
    private val web get() = shadowOf(dom.webView)

    @Test fun versionAndQuest() {
        // Tag 0 splits the version string on dots and returns the three parts as ints next to the
        // full string.
        assertEquals(mapOf("version" to "58.0.27", "major" to 58, "minor" to 0, "patch" to 27), f(0))
        assertEquals(false, f(1))
        ShadowBuild.setManufacturer("Meta"); ShadowBuild.setModel("Pixel")
        // Tag 1 stays false for the default build and for the first manufacturer and model pair,
        // and turns true only for the second pair.
        assertEquals(false, f(1))
        ShadowBuild.setManufacturer("Oculus"); ShadowBuild.setModel("Quest 3")
        assertEquals(true, f(1))
    }

    @Test fun cachedPropAndFallback() {
        var computed = 0
        val c = PropCache { computed++; 42 }
        // The supplier runs once, and tag 2 returns the cached 42 on the second call.
        assertEquals(listOf(42, 42), listOf(f(2, c), f(2, c)))
        assertEquals(1, computed)
        // A function built around a FallbackProvider instead of a tag returns
        // FallbackResult.DEFAULT for this input.
        assertEquals(FallbackResult.DEFAULT, ExpoBridgeFunction(FallbackProvider()).invoke("x"))
    }

    @Test fun uptimeAndHeap() {
        // Tag 4 returns uptime in milliseconds as a double. The Robolectric clock reads 100 at
        // start and 1100 after advancing one second.
        assertEquals(100.0, f(4))
        ShadowSystemClock.advanceBy(1, TimeUnit.SECONDS)
        assertEquals(1100.0, f(4))
        assertEquals(Runtime.getRuntime().maxMemory().toDouble(), f(5))
    }

    @Test fun rootCheck() {
        assertEquals(false, f(6))
        // Build tags containing test-keys make tag 6 true.
        ShadowBuild.setTags("release-keys,test-keys")
        assertEquals(true, f(6))
        // A fingerprint starting with generic turns the result back to false even with those tags
        // present.
        ShadowBuild.setFingerprint("generic/sdk")
        assertEquals(false, f(6))
    }

    @Test fun jsByTag() {
        // The registry is written under its own lock. Entry 6 holds an already empty weak
        // reference.
        synchronized(WebViewRegistry.lock) {
            WebViewRegistry.views[5] = WebViewRegistry.Entry(WeakReference(dom))
            WebViewRegistry.views[6] = WebViewRegistry.Entry(WeakReference(null))
        }
        assertEquals(Unit, f(7, arrayOf(5, "alert(1)")))
        // An unregistered tag and an emptied reference both give null and evaluate nothing, so the
        // last script stays "alert(1)".
        assertNull(f(7, arrayOf(9, "a()")))
        assertNull(f(7, arrayOf(6, "b()")))
        assertEquals("alert(1)", web.lastEvaluatedJavascript)
    }

    @Test fun webViewActions() {
        // Argument arrays put the DomWebView first, and tag 8 scrolls it to y 300.
        assertEquals(Unit, f(8, arrayOf(dom, ScrollToParam(0, 300))))
        assertEquals(300, dom.webView.scrollY)
        assertEquals(Unit, f(9, arrayOf(dom, "x()")))
        assertEquals("x()", web.lastEvaluatedJavascript)
        // Tag 10 clears the cache and reloads once, and tag 12 reloads again, which brings the
        // count to 2.
        f(10, arrayOf(dom))
        assertEquals(true to 1, web.wasClearCacheCalled() to web.reloadInvocations)
        assertEquals(Unit, f(12, dom))
        assertEquals(2, web.reloadInvocations)
        // Tag 11 destroys the WebView, so it runs after every other call on it.
        f(11, dom)
        assertTrue(web.wasDestroyCalled())
    }

    @Test fun responseBody() {
        val r = NativeResponse("hi".toByteArray())
        // Tag 15 is false until tag 13 has returned the body, whose bytes are the UTF-8 codes of
        // "hi".
        assertEquals(false, f(15, arrayOf(r)))
        assertArrayEquals(byteArrayOf(104, 105), f(13, arrayOf(r)) as ByteArray)
        assertEquals(true, f(15, arrayOf(r)))
        f(14, arrayOf(r))
        assertTrue(r.B0(BodyStreamState.BODY_STREAMING_CANCELED))
        // s is given BODY_STREAMING_STARTED before tag 14 runs, unlike r, which tag 13 had already
        // read.
        val s = NativeResponse(ByteArray(0)).apply { C0(BodyStreamState.BODY_STREAMING_STARTED) }
        f(14, arrayOf(s))
        assertTrue(s.B0(BodyStreamState.BODY_STREAMING_STARTED))
    }

    @Test fun responseHeadAndRequest() {
        val r = NativeResponse(ByteArray(0))
        // Before any response init is set, tags 16 to 20 return an empty header list, -1, two
        // empty strings and false.
        assertEquals(listOf(emptyList<Any>(), -1, "", "", false), (16..20).map { f(it, arrayOf(r)) })
        val head = listOf("content-type" to "text/plain")
        r.p0 = NativeResponse.ResponseInit(head, 200, "OK", "https://example.org/a", true)
        assertEquals(listOf(head, 200, "OK", "https://example.org/a", true), (16..20).map { f(it, arrayOf(r)) })
        val q = NativeRequest()
        // Tag 21 cancels the request and returns Unit.
        assertEquals(Unit, f(21, arrayOf(q)))
        assertTrue(q.canceled)
    }

    @Test fun imageAccessors() {
        val d = ShapeDrawable().apply { intrinsicWidth = 120; intrinsicHeight = 80 }
        val gif = AnimatedGifDrawable(null, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))
        // Tags 22 and 23 return the drawable's intrinsic width and height.
        assertEquals(listOf(120, 80), listOf(f(22, arrayOf(Image(d))), f(23, arrayOf(Image(d)))))
        // A non-drawable source fails the cast, and a null source fails with NullPointerException.
        assertThrows(ClassCastException::class.java) { f(22, arrayOf(Image("abc"))) }
        assertThrows(NullPointerException::class.java) { f(23, arrayOf(Image(null))) }
        // Tag 24 is true only for an AnimatedGifDrawable source, and false for a plain drawable or
        // null.
        assertEquals(listOf(true, false, false), listOf(gif, d, null).map { f(24, arrayOf(Image(it))) })
        assertNull(f(25, "any"))
    }

    @Test fun imageView() {
        val w = ExpoImageViewWrapper()
        f(26, arrayOf(w))
        assertFalse(w.lockResource)
        f(27, arrayOf(w))
        // Tag 27 renders once and clears the rerender flag, while tag 26 clears the resource lock.
        assertEquals(1 to false, w.renders to w.shouldRerender)
        f(28, arrayOf(w))
        assertTrue(w.animating)
        // Tag 99 turns animation off again after tag 28 turned it on.
        f(99, arrayOf(w))
        assertFalse(w.animating)
    }

    /**
     * runBlocking lets the suspending picker lambdas be called directly from the test.
     */
    @Test fun pickerLambdas() = runBlocking {
        val l = ImagePickerSuspendLambda()
        l.injectWebView(WebViewInjector(dom, "init()"))
        assertEquals("init()", web.lastEvaluatedJavascript)
        val asked = mutableListOf<Any?>()
        val m = PickerModule(PickerLauncher { items, _ -> asked.addAll(items); listOf("content://m/1") })
        // Without a pending request, pickImages returns null and never calls the launcher.
        assertNull(l.pickImages(m))
        m.pendingRequest = PickerRequest(listOf("image/*"), null)
        // The request's MIME types reach the launcher, its URI list is returned, and the pending
        // request is cleared.
        assertEquals(listOf("content://m/1"), l.pickImages(m))
        assertEquals(listOf<Any?>("image/*"), asked)
        assertNull(m.pendingRequest)
        assertEquals(7, l.runImageTask(ImageTask { 7 }))
    }
}
