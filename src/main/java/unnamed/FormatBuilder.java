package unnamed;

/**
 * Mutable builder for TrackFormat.
 */
public final class FormatBuilder {
    public int width;
    public int height;
    public String sampleMimeType;
    public ColorDescriptor colorInfo;
}
