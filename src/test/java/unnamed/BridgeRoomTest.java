/*
 * Drives the bridge module's integer-indexed function table under Robolectric. Each test covers
 * one area: effect fallback events, media trimming, an earpiece wake lock, proximity events, the
 * foreground room service and its notification, picture-in-picture, or failing platform calls.
 * Events are checked through the context's emitted list of name and payload pairs. The run helper
 * hands function 0 its first argument alone and every other function the whole array.
 */
package unnamed;

import static android.app.Notification.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Rect;
import android.hardware.*;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Rational;
import com.facebook.react.bridge.ReactApplicationContext;
import ge.chathub.nativex.RoomService;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import kotlin.Pair;
import kotlin.Unit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BridgeRoomTest {
  /**
   * Keeps the last picture-in-picture parameters applied so tests can inspect them.
   */
  public static class PipActivity extends Activity {
    PictureInPictureParams p;
    @Override public void setPictureInPictureParams(PictureInPictureParams p) { this.p = p; }
  }

  Application app = RuntimeEnvironment.getApplication();
  ShadowApplication sa = shadowOf(app);
  ReactApplicationContext ctx = new ReactApplicationContext(app);
  NativeBridgeModule m = new NativeBridgeModule(ctx);

  Object run(int k, Object... a) { return m.functions[k].invoke(k == 0 ? a[0] : a); }

  static String x(Notification n, String k) { return n.extras.getString(k); }

  @Test public void fallbackEvent() {
    assertThrows(NullPointerException.class, () -> run(0, (Object) null));
    // The effect settings status callback and a direct call to function 0 each emit an onFx
    // fallback event, in call order.
    EffectSettings.statusCallback.invoke("model");
    assertEquals(Unit.INSTANCE, run(0, "slow"));
    assertEquals(List.of(new Pair<>("onFx", Map.of("fallback", "model")), new Pair<>("onFx", Map.of("fallback", "slow"))), ctx.emitted);
  }

  @Test public void trim() throws Exception {
    Uri uri = Uri.parse("file:///sdcard/v.mp4"), text = Uri.parse("file:///sdcard/t.vtt");
    MediaFormat f = MediaFormat.createVideoFormat("video/avc", 320, 240);
    f.setInteger("rotation-degrees", 90);
    byte[] data = {0, 0, 0, 1, 103, 66};
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(ctx, uri, null), f, data);
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(ctx, text, null), MediaFormat.createSubtitleFormat("text/vtt", "en"), data);
    // Function 1 trims the range from 1500.7 to 4000 ms into a trim- file in the cache directory
    // and returns its file URI. Here the written bytes equal the single sample.
    String out = (String) run(1, uri.toString(), 1500.7, 4000);
    assertTrue(out.startsWith("file://" + app.getCacheDir() + "/trim-"));
    var file = new File(Uri.parse(out).getPath());
    assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    Thread.sleep(2);
    // A source whose only track is text fails with no tracks and leaves only the first output in
    // the cache.
    assertEquals("no tracks", assertThrows(IllegalStateException.class, () -> run(1, text.toString(), 0, 0)).getMessage());
    assertEquals(List.of(file.getName()), List.of(app.getCacheDir().list()));
  }

  @Test public void earpieceWakeLock() {
    // While wake lock level 32 is unsupported, enabling function 2 creates no lock.
    run(2, true);
    assertNull(m.wakeLock);
    shadowOf(app.getSystemService(PowerManager.class)).setIsWakeLockLevelSupported(32, true);
    // Once level 32 is supported, enabling acquires a lock that is not reference counted. Enabling
    // again keeps the same lock, and disabling releases it and clears the field.
    run(2, true);
    var w = m.wakeLock;
    assertTrue(w.isHeld() && !shadowOf(w).isReferenceCounted());
    run(2, true);
    assertSame(w, m.wakeLock);
    assertEquals(Unit.INSTANCE, run(2, false));
    assertFalse(m.wakeLock != null || w.isHeld());
  }

  @Test public void proximityMonitoring() {
    var sm = shadowOf(app.getSystemService(SensorManager.class));
    // Function 9 reports whether the sensor exists, and function 3 registers nothing while it is
    // absent.
    assertEquals(false, run(9));
    run(3, true);
    assertFalse(m.proximityRegistered);
    Sensor s = ShadowSensor.newInstance(8);
    // Adding a type 8 sensor with range 5 lets function 9 report true and function 3 register its
    // listener.
    shadowOf(s).setMaximumRange(5); sm.addSensor(s);
    assertEquals(true, run(9));
    run(3, true);
    assertTrue(m.proximityRegistered && sm.hasListener(m.sensorListener));
    var e = SensorEventBuilder.newBuilder().setSensor(s).setValues(new float[] {0}).build();
    // A reading of 0 emits near once; the identical second event emits nothing more. Disabling
    // unregisters and clears lastNear.
    sm.sendSensorEventToListeners(e); sm.sendSensorEventToListeners(e);
    assertEquals(List.of(new Pair<>("onProximity", Map.of("near", true))), ctx.emitted);
    run(3, false);
    assertFalse(m.proximityRegistered || sm.hasListener(m.sensorListener) || m.lastNear != null);
  }

  @Test public void roomServiceLifecycle() {
    VoiceFxProcessor.soundMode = "robot";
    // Function 4 returns true. The second call, with kind call and its fifth argument true, resets
    // the sound mode to normal.
    assertEquals(List.of(true, "robot"), List.of(run(4, "live", "Room", "2 in", false, false, false), VoiceFxProcessor.soundMode));
    sa.clearStartedServices();
    assertEquals(List.of(true, "normal"), List.of(run(4, "call", "Room", "2 in", false, true, false), VoiceFxProcessor.soundMode));
    Intent start = sa.getNextStartedService();
    // Before the service runs, function 5 starts nothing. Once it runs, function 5 sends a new
    // start intent.
    run(5, "Room", "3 in", true);
    assertNull(sa.getNextStartedService());
    // Starting with the captured intent posts an ongoing call-category foreground notification
    // with the given title and text and service type 4.
    var sc = Robolectric.buildService(RoomService.class, start).create().startCommand(0, 1);
    Notification n = shadowOf(sc.get()).getLastForegroundNotification();
    assertTrue(RoomService.running && (n.flags & FLAG_ONGOING_EVENT) != 0);
    assertEquals(List.of("Room", "2 in", CATEGORY_CALL, 4),
        List.of(x(n, EXTRA_TITLE), x(n, EXTRA_TEXT), n.category, sc.get().getForegroundServiceType()));
    run(5, "Room", "3 in", true);
    sc.withIntent(sa.getNextStartedService()).startCommand(0, 2);
    n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(RoomService.NOTIFICATION_ID);
    // The update replaces the text, and with its flag true sets the sub text to muted.
    assertEquals(List.of("3 in", "muted"), List.of(x(n, EXTRA_TEXT), x(n, EXTRA_SUB_TEXT)));
    VoiceFxProcessor.pitchFactor = 2;
    // Function 10 stops the service and resets pitch to 1.0. After destroy, calling it again stops
    // nothing.
    assertEquals(List.of(Unit.INSTANCE, 1.0), List.of(run(10), VoiceFxProcessor.pitchFactor));
    assertNotNull(sa.getNextStoppedService());
    sc.destroy();
    assertTrue(!RoomService.running && shadowOf(sc.get()).isForegroundStopped());
    run(10);
    assertNull(sa.getNextStoppedService());
  }

  @Test public void pictureInPicture() {
    // Without a resumed activity, functions 6, 7, 8 and 12 do nothing, and 7, 8 and 12 return
    // false.
    assertEquals(List.of(Unit.INSTANCE, false, false, false), List.of(run(6, true), run(7, 16, 9), run(8, true, 120, 0), run(12)));
    var a = Robolectric.buildActivity(PipActivity.class).setup().get();
    ctx.onHostResume(a);
    run(6, true);
    assertTrue(a.p.isAutoEnterEnabled());
    // After resume, function 6 enables auto enter, and arguments 16 and 9 to function 7 give the
    // ratio 9/16.
    assertEquals(List.of(true, new Rational(9, 16)), List.of(run(7, 16, 9), a.p.getAspectRatio()));
    a.getWindow().getDecorView().layout(0, 0, 1080, 2400);
    // On a 1080 by 2400 decor view, 120 is trimmed from top and bottom: 2400 - 120 = 2280.
    // Seamless resize is on.
    assertEquals(List.of(true, true, new Rect(0, 120, 1080, 2280)), List.of(run(8, true, 120, 0), a.p.isSeamlessResizeEnabled(), a.p.getSourceRectHint()));
    assertEquals(false, run(12));
    // Function 12 reports whether the activity is now in picture-in-picture mode.
    a.enterPictureInPictureMode(); assertEquals(true, run(12));
  }

  @Test public void cancelAndFailures() {
    var nm = app.getSystemService(NotificationManager.class);
    nm.notify(4712, new Notification.Builder(app, "x").build());
    int count = NotificationCounter.count;
    // Function 11 cancels notification 4712.
    assertEquals(Unit.INSTANCE, run(11));
    assertNull(shadowOf(nm).getNotification(4712));
    // With emission, system services and foreground start all throwing, each function absorbs the
    // failure and returns a neutral value. The counter ends two above its earlier reading.
    m = new NativeBridgeModule(new ReactApplicationContext(app) {
      @Override public void emitDeviceEvent(String n, Object d) { throw new IllegalStateException(); }
      @Override public Object getSystemService(String n) { throw new SecurityException(); }
      @Override public ComponentName startForegroundService(Intent i) { throw new SecurityException(); }
    });
    assertEquals(List.of(Unit.INSTANCE, Unit.INSTANCE, false, false, Unit.INSTANCE),
        List.of(run(0, "slow"), run(2, true), run(9), run(4, "call", "A", "B", false, false, false), run(11)));
    assertEquals(count + 2, NotificationCounter.count);
  }
}
