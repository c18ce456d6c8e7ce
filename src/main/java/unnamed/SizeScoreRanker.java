package unnamed;

import android.media.MediaCodecInfo;

public interface SizeScoreRanker {
    /** Lower is better. */
    int score(MediaCodecInfo codecInfo);
}
