/*
 * Snapshot of a FormatBuilder's width, height, mime type and color info taken at construction.
 * buildUpon goes the other way, returning a new pre-filled builder, so a changed copy can be made
 * while this one stays as it is.
 */
package unnamed;

/**
 * Immutable copy of a FormatBuilder's fields.
 */
public final class TrackFormat {
    public final int width;
    public final int height;
    public final String sampleMimeType;
    public final ColorDescriptor colorInfo;

    public TrackFormat(FormatBuilder b) {
        this.width = b.width;
        this.height = b.height;
        this.sampleMimeType = b.sampleMimeType;
        // Only the reference is copied, so this format and the builder share one ColorDescriptor.
        this.colorInfo = b.colorInfo;
    }

    public FormatBuilder buildUpon() {
        FormatBuilder b = new FormatBuilder();
        b.width = this.width;
        b.height = this.height;
        b.sampleMimeType = this.sampleMimeType;
        b.colorInfo = this.colorInfo;
        return b;
    }
}
