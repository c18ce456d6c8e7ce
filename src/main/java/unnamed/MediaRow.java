/*
 * Holds one media item's column values. The boxed fields may be null, unlike the primitive id.
 */
package unnamed;

/** One MediaStore row as read from the cursor. */
public final class MediaRow {
    public final long id;
    public final String displayName;
    /**
     * These are raw MediaStore values: creation time is in milliseconds and modification time in
     * seconds until MediaConversions multiplies the latter by 1000.
     */
    public final Long creationTime, modificationTime;
    /**
     * An orientation of 90 or 270 makes MediaConversions.toShape swap width and height.
     */
    public final Integer width, height, orientation;
    public final Long duration;
    /**
     * mediaType selects the collection in MediaUris.contentUri, and favorite counts as set only
     * when it is 1.
     */
    public final Integer mediaType, favorite;

    public MediaRow(long id, String displayName, Long creationTime, Long modificationTime, Integer width, Integer height,
            Integer orientation, Long duration, Integer mediaType, Integer favorite) {
        this.id = id;
        this.displayName = displayName;
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.duration = duration;
        this.mediaType = mediaType;
        this.favorite = favorite;
    }
}
