// Stand-in for LiveKit's WebRTC VideoFrame; only the I420 plane view is used.
package livekit.org.webrtc;

import java.nio.ByteBuffer;

public class VideoFrame {
    /** Read-only view of an I420 frame. */
    public interface I420Buffer {
        int getWidth();

        int getHeight();

        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }
}
