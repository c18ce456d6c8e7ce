// Stand-in for expo-image's ExpoImageViewWrapper view: counts renders and keeps its flags.
package expo.modules.image

class ExpoImageViewWrapper {
    var lockResource = true
    var shouldRerender = false
    var renders = 0
    var animating = false
        private set

    fun rerenderIfNeeded(force: Boolean = false) {
        if (force || shouldRerender) {
            renders++
            shouldRerender = false
        }
    }

    fun setIsAnimating(value: Boolean) {
        animating = value
    }
}
