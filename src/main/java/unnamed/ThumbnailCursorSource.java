/*
 * Queries thumbnail data for a uri and returns a Cursor over it.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface ThumbnailCursorSource {
    Cursor queryThumbnail(Uri uri);
}
