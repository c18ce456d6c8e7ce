package unnamed;

import livekit.org.webrtc.JavaI420Buffer;
import livekit.org.webrtc.VideoFrame;

/** Per-frame entry the host's camera pipeline calls. */
public interface VideoFrameProcessor {
    JavaI420Buffer processFrame(VideoFrame.I420Buffer buf, int rot);
}
