/*
 * Describes video color by standard, range and transfer, each given as a MediaFormat constant.
 */
package unnamed;

import android.media.MediaFormat;

public final class ColorDescriptor {
    /**
     * BT.709, limited range, SDR video transfer.
     */
    public static final ColorDescriptor SDR_DEFAULT = new ColorDescriptor(MediaFormat.COLOR_STANDARD_BT709, MediaFormat.COLOR_RANGE_LIMITED, MediaFormat.COLOR_TRANSFER_SDR_VIDEO);

    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;

    /**
     * Values are stored as given, with no check that they are valid MediaFormat constants.
     */
    public ColorDescriptor(int colorSpace, int colorRange, int colorTransfer) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
    }
}
