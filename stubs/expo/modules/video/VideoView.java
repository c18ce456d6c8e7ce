// Stands in for expo-video's VideoView (renderer view); only its weak-reference predicate is used.
package expo.modules.video;

import java.lang.ref.WeakReference;

import unnamed.VideoHolder;

public class VideoView {
    /** True when ref still points at holder; a cleared ref gives false. */
    public static boolean c(VideoHolder holder, WeakReference ref) {
        return ref.get() == holder;
    }
}
