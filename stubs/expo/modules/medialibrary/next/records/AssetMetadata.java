// Stands in for expo-media-library's AssetMetadata record: it keeps each value it is built with.
package expo.modules.medialibrary.next.records;

import android.net.Uri;

import expo.modules.medialibrary.next.objects.wrappers.MediaType;

public class AssetMetadata {
    public final Uri uri;
    public final Long creationTime;
    public final Long duration;
    public final String displayName;
    public final Integer height;
    public final Integer width;
    public final MediaType mediaType;
    public final Long modificationTime;
    public final boolean isFavorite;

    public AssetMetadata(Uri uri, Long creationTime, Long duration, String displayName, Integer height, Integer width,
            MediaType mediaType, Long modificationTime, boolean isFavorite) {
        this.uri = uri;
        this.creationTime = creationTime;
        this.duration = duration;
        this.displayName = displayName;
        this.height = height;
        this.width = width;
        this.mediaType = mediaType;
        this.modificationTime = modificationTime;
        this.isFavorite = isFavorite;
    }
}
