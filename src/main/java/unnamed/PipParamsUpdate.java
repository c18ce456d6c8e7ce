package unnamed;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.graphics.Rect;
import android.view.View;

/**
 * Sets seamless resize and the PiP source rect hint (the window inset by left/top on both sides)
 * on the UI thread. Needs API 31; the caller checks.
 */
public final class PipParamsUpdate implements Runnable {
    private final Activity activity;
    private final NativeBridgeModule module;
    private final int top;
    private final int left;
    private final boolean seamless;

    public PipParamsUpdate(Activity activity, NativeBridgeModule module, int top, int left, boolean seamless) {
        this.activity = activity;
        this.module = module;
        this.top = top;
        this.left = left;
        this.seamless = seamless;
    }

    @Override
    public void run() {
        View decor = activity.getWindow().getDecorView();
        Rect hint = new Rect(left, top, decor.getWidth() - left, decor.getHeight() - top);
        activity.setPictureInPictureParams(new PictureInPictureParams.Builder().setSeamlessResizeEnabled(seamless).setSourceRectHint(hint).build());
    }
}
