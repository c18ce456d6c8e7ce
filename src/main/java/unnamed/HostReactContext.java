package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The context of a React instance; it follows the host's lifecycle. */
public class HostReactContext {
    public WeakReference<Activity> currentActivity;
    public boolean resumed;

    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        resumed = true;
    }
}
