/*
 * Calls numbered OperationFunction codes against recorder, stream, blur, camera and global-state
 * targets under Robolectric. The op helper builds a fresh function for each call, and a packs its
 * arguments into an array. Most codes take that array, while codes 9, 19 and 20 take the bare
 * object.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import com.livekit.reactnative.LiveKitReactNative;
import com.livekit.reactnative.audio.processing.AudioProcessingController;
import expo.modules.audio.*;
import expo.modules.blur.ExpoBlurView;
import expo.modules.camera.*;
import java.util.*;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BridgeOperationTest {
  android.content.Context app = RuntimeEnvironment.getApplication();

  static Object op(int k, Object a) { return new OperationFunction(k).invoke(a); }
  static Object[] a(Object... x) { return x; }

  @Test public void recorderAndStream() {
    var r = new AudioRecorder();
    r.s0 = "r1"; r.u0 = true; r.durationMs = 2501;
    // Codes 0, 2, 3 and 1 give a recorder's id, flag, duration in seconds and URL. 2501 ms becomes
    // 2.501, and an unset path gives an empty URL.
    assertEquals(List.of("r1", true, 2.501, ""), List.of(op(0, a(r)), op(2, a(r)), op(3, a(r)), op(1, a(r))));
    r.Z = "/data/rec.m4a";
    assertEquals("file:///data/rec.m4a", op(1, a(r)));
    // A non-recorder argument fails the cast instead of yielding a default.
    assertThrows(ClassCastException.class, () -> op(0, a("x")));
    var s = new AudioStream();
    s.Y = "y"; s.q0 = 44100; s.r0 = 2; s.s0 = "s";
    // Codes 5 to 8 read stream fields; code 4 stops the stream and returns Unit.
    assertEquals(List.of("y", 44100, 2, "s", Unit.INSTANCE), List.of(op(5, a(s)), op(6, a(s)), op(7, a(s)), op(8, a(s)), op(4, a(s))));
    assertTrue(s.stopped);
    assertThrows(NullPointerException.class, () -> op(4, null));
  }

  @Test public void blurTintAndFlags() {
    var b = new ExpoBlurView(app);
    b.tintColor = 0x80FF0000;
    // Code 9 applies the blur view's tint as a solid color background.
    assertEquals(Unit.INSTANCE, op(9, b));
    assertEquals(0x80FF0000, ((ColorDrawable) b.getBackground()).getColor());
    assertThrows(NullPointerException.class, () -> op(9, null));
    // These codes return fixed values for an empty array, yet code 11 still throws on null.
    assertEquals(List.of(Unit.INSTANCE, true, true, true, true), List.of(op(10, a()), op(11, a()), op(23, a()), op(25, a()), op(26, a())));
    assertThrows(NullPointerException.class, () -> op(11, null));
  }

  @Test public void camera() {
    var p = new PictureRef(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
    assertEquals(List.of(640, 480), List.of(op(12, a(p)), op(13, a(p))));
    var c = new ExpoCameraView(app);
    assertEquals(List.of(), op(16, a(c)));
    c.pictureSizes.addAll(List.of("1920x1080", "640x480"));
    // Code 16 lists the view's picture sizes in insertion order, empty at first.
    assertEquals(List.of("1920x1080", "640x480"), op(16, a(c)));
    op(15, a(c)); assertTrue(c.previewPaused);
    op(14, a(c)); assertFalse(c.previewPaused);
    // Code 15 pauses the preview and 14 resumes it. Code 20 opens the camera and clears the pause.
    op(15, a(c)); op(20, c); assertTrue(c.cameraOpen && !c.previewPaused);
    // Codes 17 and 18 start and stop recording. Code 19 closes the camera, ending any recording,
    // and rejects a plain view.
    op(17, a(c)); assertTrue(c.recording);
    op(18, a(c)); assertFalse(c.recording);
    op(17, a(c));
    assertEquals(Unit.INSTANCE, op(19, c));
    assertFalse(c.cameraOpen || c.recording);
    assertThrows(ClassCastException.class, () -> op(19, new View(app)));
  }

  @Test public void audioProcessingUserAgentAndUuids() {
    assertEquals(false, op(24, a()));
    LiveKitReactNative.INSTANCE.setAudioProcessingController(new AudioProcessingController());
    // Code 24 reports whether an audio processing controller is set; the test clears it
    // afterwards.
    assertEquals(true, op(24, a()));
    LiveKitReactNative.INSTANCE.setAudioProcessingController(null);
    System.clearProperty("http.agent");
    // Code 27 returns the http.agent property, or null when it is cleared.
    assertNull(op(27, a()));
    System.setProperty("http.agent", "Dalvik/2.1.0");
    assertEquals("Dalvik/2.1.0", op(27, a()));
    // Code 28 derives a name-based UUID from a name and a namespace UUID, and rejects a namespace
    // that does not parse.
    assertEquals("9342d47a-1bab-5709-9869-c840b2eac501", op(28, a("hello", "6ba7b810-9dad-11d1-80b4-00c04fd430c8")));
    assertEquals("Namespace: `abc` is not a valid namespace. Namespace should be a valid UUID string",
        assertThrows(IllegalNamespaceException.class, () -> op(28, a("hello", "abc"))).getMessage());
    String u = (String) op(29, a());
    assertEquals(4, UUID.fromString(u).version());
    // Code 29 gives a random version 4 UUID; code -1 yields a different value.
    assertNotEquals(u, op(-1, a()));
  }
}
