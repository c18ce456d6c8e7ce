package unnamed

import expo.modules.webview.DomWebView

/** Injects its script into its web view. */
class WebViewInjector(private val view: DomWebView, private val script: String) {
    fun refresh() {
        view.injectJavaScript(script)
    }
}
