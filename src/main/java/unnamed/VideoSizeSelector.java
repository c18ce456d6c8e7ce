package unnamed;

import android.media.MediaCodecInfo;
import android.util.Size;

public final class VideoSizeSelector {
    private VideoSizeSelector() {}

    /**
     * The requested size if the codec supports it, else the size shrunk to the codec's maximum,
     * aligned down, if that is supported. Null means unsupported.
     */
    static Size supportedSize(MediaCodecInfo info, String mimeType, int width, int height) {
        MediaCodecInfo.VideoCapabilities video;
        try {
            video = info.getCapabilitiesForType(mimeType).getVideoCapabilities();
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (video == null) return null;
        if (video.isSizeSupported(width, height)) return new Size(width, height);
        long w = width, h = height, maxW = video.getSupportedWidths().getUpper(), maxH = video.getSupportedHeights().getUpper();
        if (w > maxW || h > maxH) {
            // Scale by the smaller of the two ratios, in integers so that exact ratios stay exact.
            if (maxW * height <= maxH * width) {
                h = h * maxW / width;
                w = maxW;
            } else {
                w = w * maxH / height;
                h = maxH;
            }
        }
        int alignedW = (int) (w - w % video.getWidthAlignment()), alignedH = (int) (h - h % video.getHeightAlignment());
        return video.isSizeSupported(alignedW, alignedH) ? new Size(alignedW, alignedH) : null;
    }
}
