// Stands in for expo-media-library's MediaType enum.
package expo.modules.medialibrary.next.objects.wrappers;

public enum MediaType {
    IMAGE, AUDIO, VIDEO, UNKNOWN
}
