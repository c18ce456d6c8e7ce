// Stand-in for expo-webview's ScrollToParam: a scroll target in px.
package expo.modules.webview

class ScrollToParam(val x: Int, val y: Int)
