// Stand-in for MediaPipe's packet creator (packet layer of the ML runtime). A packet is the
// wrapped value itself.
package com.google.mediapipe.framework;

import unnamed.NormRectMessage;
import unnamed.SegmenterImage;

public class PacketCreator {
    public Object d(SegmenterImage image) {
        return image;
    }

    public Object b(int width, int height) {
        return new int[]{width, height};
    }

    public Object c(NormRectMessage rect) {
        return rect;
    }
}
