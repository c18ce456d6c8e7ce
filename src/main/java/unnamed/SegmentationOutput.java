package unnamed;

import java.util.List;
import java.util.Optional;

/** Segmentation result: the confidence masks, one float image per class. */
public final class SegmentationOutput {
    public final Optional<List<SegmenterImage>> confidenceMasks;

    public SegmentationOutput(Optional<List<SegmenterImage>> confidenceMasks) {
        this.confidenceMasks = confidenceMasks;
    }
}
