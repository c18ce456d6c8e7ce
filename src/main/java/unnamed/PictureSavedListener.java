/*
 * A callback receiving one picture result packed in a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface PictureSavedListener {
    void onPictureResult(Bundle result);
}
