/*
 * Holds the fixed description of one PCM stream: its format, which carries only the sample rate,
 * its total sample count, and the start and end byte positions of its data.
 */
package unnamed;

/** The sample count and data byte range of one PCM stream. */
public final class StreamParams {
    public static final class Format {
        public final int sampleRate;

        public Format(int sampleRate) {
            this.sampleRate = sampleRate;
        }
    }

    public final Format format;
    /**
     * Counted in samples rather than bytes, unlike the two positions that follow.
     */
    public final long totalSamples;
    public final long startPosition;
    public final long endPosition;

    public StreamParams(Format format, long totalSamples, long startPosition, long endPosition) {
        this.format = format;
        this.totalSamples = totalSamples;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }
}
