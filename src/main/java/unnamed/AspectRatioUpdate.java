/*
 * Applies a picture-in-picture aspect ratio to the activity when run.
 */
package unnamed;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.util.Rational;

/** Sets the activity's picture-in-picture aspect ratio (num:den) on the UI thread. */
public final class AspectRatioUpdate implements Runnable {
    private final Activity activity;
    private final NativeBridgeModule module;
    private final int aspectDen;
    private final int aspectNum;

    /**
     * Takes the denominator before the numerator; run swaps them back into Rational(num, den), so
     * 16:9 is passed as (9, 16).
     */
    public AspectRatioUpdate(Activity activity, NativeBridgeModule module, int aspectDen, int aspectNum) {
        this.activity = activity;
        this.module = module;
        this.aspectDen = aspectDen;
        this.aspectNum = aspectNum;
    }

    @Override
    public void run() {
        activity.setPictureInPictureParams(new PictureInPictureParams.Builder().setAspectRatio(new Rational(aspectNum, aspectDen)).build());
    }
}
