// Stand-in for expo-webview's DomWebView: a frame holding one android WebView that does the work.
package expo.modules.webview

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout

class DomWebView(context: Context) : FrameLayout(context) {
    val webView = WebView(context).also { addView(it) }

    fun injectJavaScript(script: String) {
        webView.evaluateJavascript(script, null)
    }

    fun scrollTo(param: ScrollToParam) {
        webView.scrollTo(param.x, param.y)
    }

    fun forceReload() {
        webView.clearCache(true)
        webView.reload()
    }

    fun onViewDestroys() {
        webView.destroy()
    }

    fun reload() {
        webView.reload()
    }
}
