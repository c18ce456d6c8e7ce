/*
 * Immutable record of where each needed column sits in a cursor, fixed at construction so each row
 * can be read by index.
 */
package unnamed;

/** Column indices of a MediaStore projection. durationColumn and favoriteColumn are null when absent. */
public class CursorColumns {
    public final int idColumn, displayNameColumn, creationTimeColumn, modificationTimeColumn, widthColumn, heightColumn, orientationColumn, mediaTypeColumn;
    /**
     * Unboxing either of these while it is null throws NullPointerException, so check it before
     * passing it to a Cursor getter.
     */
    public final Integer durationColumn, favoriteColumn;

    public CursorColumns(int idColumn, int displayNameColumn, int creationTimeColumn, int modificationTimeColumn, int widthColumn,
            int heightColumn, int orientationColumn, int mediaTypeColumn, Integer durationColumn, Integer favoriteColumn) {
        this.idColumn = idColumn;
        this.displayNameColumn = displayNameColumn;
        this.creationTimeColumn = creationTimeColumn;
        this.modificationTimeColumn = modificationTimeColumn;
        this.widthColumn = widthColumn;
        this.heightColumn = heightColumn;
        this.orientationColumn = orientationColumn;
        this.mediaTypeColumn = mediaTypeColumn;
        this.durationColumn = durationColumn;
        this.favoriteColumn = favoriteColumn;
    }
}
