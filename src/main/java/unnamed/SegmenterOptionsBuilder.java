/*
 * Holds segmenter option fields that callers set directly; build returns this same instance, so
 * field writes made after build still change the returned options.
 */
package unnamed;

import java.util.Optional;

/** Options of the image segmenter. */
public final class SegmenterOptionsBuilder {
    public final int kind;
    /**
     * Both listeners start empty rather than null.
     */
    public Optional resultListener = Optional.empty();
    public Optional errorListener = Optional.empty();
    public int runningMode;
    public String displayNamesLocale;
    public Boolean outputConfidenceMasks;
    public Boolean outputCategoryMask;
    public BaseOptionsBuilder baseOptions;

    public SegmenterOptionsBuilder(int kind) {
        this.kind = kind;
    }

    public SegmenterOptionsBuilder build() {
        return this;
    }
}
