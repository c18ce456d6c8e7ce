// Stand-in for expo-image's decoded Image: holds its drawable.
package expo.modules.image

class Image(val X: Any?)
