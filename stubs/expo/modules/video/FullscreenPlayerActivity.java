// Stands in for expo-video's FullscreenPlayerActivity (player UI); only the type is used.
package expo.modules.video;

import android.app.Activity;

public class FullscreenPlayerActivity extends Activity {
}
