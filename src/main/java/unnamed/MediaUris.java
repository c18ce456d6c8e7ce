/*
 * Builds a content uri for a MediaStore item by choosing the external collection from its media
 * type and appending the row id.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaUris {
    private MediaUris() {
    }

    /** The item's uri under the collection of its MediaStore media type (1 image, 2 audio, 3 video, else files). */
    public static Uri contentUri(long id, Integer mediaType) {
        Uri base;
        // A null type falls back to MEDIA_TYPE_NONE, which reaches the default branch and the
        // generic files collection.
        int type = mediaType != null ? mediaType : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        switch (type) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE: base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; break;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO: base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI; break;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO: base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI; break;
            default: base = MediaStore.Files.getContentUri("external");
        }
        // For example, id 42 with type 1 gives the images collection uri with 42 appended as the
        // last path segment.
        return ContentUris.withAppendedId(base, id);
    }
}
