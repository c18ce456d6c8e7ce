package unnamed;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;

/** A window flag change run on the UI thread. Kind 1: whether the activity auto-enters PiP. */
public final class ActivityFlagTask implements Runnable {
    private final Activity activity;
    private final boolean willEnter;
    private final int kind;

    public ActivityFlagTask(Activity activity, boolean willEnter, int kind) {
        this.activity = activity;
        this.willEnter = willEnter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            activity.setPictureInPictureParams(new PictureInPictureParams.Builder().setAutoEnterEnabled(willEnter).build());
        }
    }
}
