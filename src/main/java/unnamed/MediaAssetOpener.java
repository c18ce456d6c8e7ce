/*
 * Opens a content Uri read-only as an `AssetFileDescriptor` with no cancellation signal;
 * `FileNotFoundException` from the resolver propagates to the caller.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

public abstract class MediaAssetOpener {
    public static AssetFileDescriptor openAssetDescriptor(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        return contentResolver.openAssetFileDescriptor(uri, "r", null);
    }
}
