/*
 * One shared instance, with all state in static fields. onApplyInsets always applies the compat
 * insets, since compatEnabled is a constant true, and then calls each registered listener. A
 * listener's result replaces the compat result, and with no listeners the compat result is
 * returned. onHostDestroy detaches the host view's insets listener when insets were applied and
 * the view is still reachable.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.LifecycleEventListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Singleton that dispatches window insets to the registered listeners and
 * detaches the host view's insets listener when the host is destroyed.
 */
public final class WindowInsetsHandler implements InsetsListener, LifecycleEventListener {
    public static boolean hostDestroyed;
    public static boolean insetsApplied;
    public static final boolean compatEnabled = true;
    /**
     * As a HashSet, it ignores duplicate listeners and gives no fixed order, so which listener's
     * result comes last is not defined.
     */
    public static final HashSet listeners = new HashSet();
    public static final WindowInsetsHandler instance = new WindowInsetsHandler();
    /**
     * A weak reference, so this handler does not keep the host view alive.
     */
    public static WeakReference hostView = new WeakReference(null);



    @Override
    public WindowInsetsData onApplyInsets(View view, WindowInsetsData windowInsetsCompat) {
        view.getClass();

        WindowInsetsData result;
        if (compatEnabled) {
            result = InsetsCompat.applyInsets(view, windowInsetsCompat);
        } else {
            result = windowInsetsCompat;
        }

        // Each listener receives the original insets; the last result wins.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            WindowInsetsData listenerResult = ((InsetsListener) it.next()).onApplyInsets(view, windowInsetsCompat);
            // A listener that returns null throws NullPointerException here.
            listenerResult.getClass();
            result = listenerResult;
        }
        return result;
    }

    @Override
    public void onHostDestroy() {
        View host = (View) hostView.get();
        // The insets flag and the weak reference are reset only in this branch.
        if (insetsApplied && host != null) {
            WeakHashMap weakHashMap = InsetsCompat.viewMap;
            ViewInsetsBinder.setListener(host, null);
            insetsApplied = false;
            hostView.clear();
        }
        // hostDestroyed is set to false on every call, whether or not the branch above ran.
        hostDestroyed = false;
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostResume() {
    }
}
