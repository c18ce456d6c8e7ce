// Stands in for expo-blur's ExpoBlurView (renderer): the blur is not drawn, only its tint.
package expo.modules.blur;

import android.content.Context;
import android.widget.FrameLayout;

public class ExpoBlurView extends FrameLayout {
    public int tintColor;

    public ExpoBlurView(Context context) {
        super(context);
    }

    /** Applies the tint colour as the view's background. */
    public void applyTint() {
        setBackgroundColor(tintColor);
    }
}
