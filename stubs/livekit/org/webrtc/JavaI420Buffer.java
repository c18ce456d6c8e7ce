// Stand-in for LiveKit's WebRTC JavaI420Buffer: an I420 frame in three direct buffers.
package livekit.org.webrtc;

import java.nio.ByteBuffer;

public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;
    private final int strideUV;

    /**
     * This stub gives each plane its own direct buffer. WebRTC's allocate slices all three from
     * one native buffer, with the same sizes and strides.
     */
    private JavaI420Buffer(int width, int height) {
        this.width = width;
        this.height = height;
        this.strideUV = (width + 1) / 2;
        int uvSize = strideUV * ((height + 1) / 2);
        this.dataY = ByteBuffer.allocateDirect(width * height);
        this.dataU = ByteBuffer.allocateDirect(uvSize);
        this.dataV = ByteBuffer.allocateDirect(uvSize);
    }

    public static JavaI420Buffer allocate(int width, int height) {
        return new JavaI420Buffer(width, height);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public ByteBuffer getDataY() {
        return dataY.slice();
    }

    @Override
    public ByteBuffer getDataU() {
        return dataU.slice();
    }

    @Override
    public ByteBuffer getDataV() {
        return dataV.slice();
    }

    @Override
    public int getStrideY() {
        return width;
    }

    @Override
    public int getStrideU() {
        return strideUV;
    }

    @Override
    public int getStrideV() {
        return strideUV;
    }
}
