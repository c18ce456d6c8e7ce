/*
 * Pairs a target object with a target width and height and serves two roles. dispatch casts the
 * target to a SizeMessageSource and passes its holder handle, the index n and the size to the
 * writer. score casts the same target to a String and ranks a codec by how far the area of its
 * supported size lies from the target area.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.os.RemoteException;
import android.util.Size;

public final class CodecResolutionMatcher implements VideoSizeFilter, SizeScoreRanker {
    /**
     * Both branches of dispatch do the same work, so this value does not change what dispatch
     * sends.
     */
    public final int variant;
    public final Object target;
    public final int targetWidth;
    public final int targetHeight;

    public CodecResolutionMatcher(Object target, int targetWidth, int targetHeight, int variant) {
        this.variant = variant;
        this.target = target;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public void dispatch(RemoteWriter wr, int n) throws RemoteException {
        switch (variant) {
            case 0: {
                SizeMessageSource callback = (SizeMessageSource) this.target;
                wr.sendSize(callback.holder.handle, n, targetWidth, targetHeight);
                return;
            }
            default: {
                SizeMessageSource callback = (SizeMessageSource) this.target;
                wr.sendSize(callback.holder.handle, n, targetWidth, targetHeight);
                return;
            }
        }
    }

    @Override
    public int score(MediaCodecInfo codecInfo) {
        String str = (String) this.target;

        int width = this.targetWidth;
        int height = this.targetHeight;
        Size supportedSize = VideoSizeSelector.supportedSize(codecInfo, str, width, height);
        // When no size is supported the score is Integer.MAX_VALUE. Otherwise, for example, a
        // 1920x1080 target (2,073,600 pixels) against a supported 1280x720 (921,600 pixels) scores
        // 1,152,000, so smaller scores mean closer areas.
        return supportedSize == null ? Integer.MAX_VALUE : Math.abs(width * height - (supportedSize.getWidth() * supportedSize.getHeight()));
    }
}
