// Stand-in for LiveKit's WebRTC NativeLibraryLoader: loads a native library by name.
package livekit.org.webrtc;

public interface NativeLibraryLoader {
    boolean load(String name);
}
