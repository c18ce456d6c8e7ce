/*
 * Exercises host-side bridge helpers under Robolectric: mapping permission results, dispatching
 * window insets through the shared handler and its listener list, unbinding on host destroy,
 * seeking and reversing an animator set, and opening a file URI as an asset descriptor. The
 * handler is a singleton, so the After hook empties its listener list.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.*;
import android.app.Application;
import android.content.ContentResolver;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.view.animation.LinearInterpolator;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.permissions.PermissionsModule;
import java.io.*;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BridgeHostTest {
  Application app = RuntimeEnvironment.getApplication();
  WindowInsetsHandler h = WindowInsetsHandler.instance; // static state is reached through h
  View v = new View(app);

  /**
   * Only the listener list is reset here; tests that depend on hostView or the two flags set them
   * themselves.
   */
  @After public void clear() { h.listeners.clear(); }

  @Test public void permissionResults() {
    List<Object> got = new ArrayList<>();
    String cam = "android.permission.CAMERA";
    var cb = new PermissionCallback(got::add, new PermissionsModule(new ReactApplicationContext(app)), cam);
    // A 0 result maps to granted. A -1 result, with a host that answers true for the camera
    // permission, maps to denied. An empty result, with a host that answers false, maps to
    // never_ask_again.
    cb.invoke(new int[] {0});
    cb.invoke(new int[] {-1}, (PermissionHost) cam::equals);
    cb.invoke(new int[0], (PermissionHost) p -> false);
    assertEquals(List.of("granted", "denied", "never_ask_again"), got);
  }

  @Test public void dispatchInsets() {
    v.setFitsSystemWindows(true);
    var in = new WindowInsetsData(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 50, 0, 100)).build());
    // With fitsSystemWindows set, the 50 top and 100 bottom system insets become view padding and
    // are returned consumed to zero.
    assertEquals(Insets.NONE, h.onApplyInsets(v, in).insets.getSystemWindowInsets());
    assertEquals(List.of(50, 100), List.of(v.getPaddingTop(), v.getPaddingBottom()));
    v.setFitsSystemWindows(false);
    // Without fitsSystemWindows and with no listeners, the same wrapper comes back untouched.
    assertSame(in, h.onApplyInsets(v, in));
    var x = new WindowInsetsData(WindowInsets.CONSUMED);
    h.listeners.add((InsetsListener) (view, d) -> d == in ? x : null);
    assertSame(x, h.onApplyInsets(v, in));
    h.listeners.add((InsetsListener) (view, d) -> null);
    // Once a listener returning null is added, the same dispatch throws NullPointerException.
    assertThrows(NullPointerException.class, () -> h.onApplyInsets(v, in));
  }

  @Test public void detachOnDestroy() {
    h.hostView = new WeakReference<>(v);
    h.insetsApplied = h.hostDestroyed = true;
    // Binding puts the handler in the compat view map and on the view's platform insets listener,
    // so dispatch reaches the listener list.
    ViewInsetsBinder.setListener(v, h);
    var wi = new WindowInsets.Builder().build();
    h.listeners.add((InsetsListener) (view, d) -> new WindowInsetsData(WindowInsets.CONSUMED));
    h.onHostPause(); h.onHostResume();
    assertSame(WindowInsets.CONSUMED, v.dispatchApplyWindowInsets(wi));
    // Destroy unbinds the view, resets both flags and clears the host view reference, so dispatch
    // returns the input insets.
    h.onHostDestroy();
    assertSame(wi, v.dispatchApplyWindowInsets(wi));
    assertFalse(InsetsCompat.viewMap.containsKey(v) || h.insetsApplied || h.hostDestroyed);
    assertNull(h.hostView.get());
    h.insetsApplied = h.hostDestroyed = true;
    // A second destroy with no host view only clears hostDestroyed.
    h.onHostDestroy();
    assertTrue(h.insetsApplied && !h.hostDestroyed);
  }

  @Test public void seekAndReverseAnimator() {
    var va = ValueAnimator.ofFloat(0, 100).setDuration(1000);
    va.setInterpolator(new LinearInterpolator());
    var set = new AnimatorSet();
    set.playTogether(va);
    var ac = AnimatorController.INSTANCE;
    // With linear timing over 0 to 100 in 1000 ms, 250 ms gives 25; reversing and idling two
    // seconds returns to 0.
    ac.setPlayTime(set, 250);
    assertEquals(25f, (float) va.getAnimatedValue(), 0.01);
    ac.reverse(set);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(0f, (float) va.getAnimatedValue(), 0.01);
    assertThrows(NullPointerException.class, () -> ac.setPlayTime(null, 1));
  }

  @Test public void openMedia() throws Exception {
    var f = new File(app.getCacheDir(), "m.bin");
    ContentResolver cr = app.getContentResolver();
    new FileOutputStream(f).write(new byte[10]);
    // A 10-byte file opens at offset 0 with undeclared length -1 and actual length 10. A missing
    // file raises FileNotFoundException.
    var d = MediaAssetOpener.openAssetDescriptor(cr, Uri.fromFile(f));
    assertEquals(List.of(0L, -1L, 10L), List.of(d.getStartOffset(), d.getDeclaredLength(), d.getLength()));
    assertThrows(FileNotFoundException.class, () -> MediaAssetOpener.openAssetDescriptor(cr, Uri.fromFile(new File(f + "x"))));
  }
}
