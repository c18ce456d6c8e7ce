/*
 * Robolectric tests for VideoBackgroundFilter and the static EffectSettings it reads, with effects
 * set through operation 21 of OperationFunction. Frames are small I420 buffers filled from plain
 * int arrays and read back as unsigned samples, so each expected array lists Y, then U, then V.
 * EffectSettings is static and shared across tests, so setUp rebuilds the React context and
 * NativeBridgeModule, clears the segmenter and switches effects back to none before each test.
 * Events the filter reports appear in the context's emitted list.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.*;
import android.content.res.*;
import android.os.SystemClock;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.mediapipe.framework.MediaPipeException;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.stream.IntStream;

import livekit.org.webrtc.JavaI420Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoFilterTest {
	/**
	 * Sample data for a 4x2 frame: eight Y values followed by two U and two V.
	 */
	static final int[] F = {10, 20, 30, 40, 50, 60, 70, 80, 100, 110, 150, 160};
	ReactApplicationContext ctx;
	/**
	 * A fresh filter per test; blurBackground replaces it partway through.
	 */
	VideoBackgroundFilter f = new VideoBackgroundFilter();

	@Before
	public void setUp() {
		module(RuntimeEnvironment.getApplication());
	}

	void module(Context base) {
		// The segmenter and its failure flag are static, so they are cleared to keep one test's
		// segmenter from carrying into the next.
		EffectSettings.segmenter = null;
		EffectSettings.segmenterFailed = false;
		ctx = new ReactApplicationContext(base);
		// Constructed only for its side effects; the reference is not kept.
		new NativeBridgeModule(ctx);
		fx("none", "", "", "", 0, 0);
	}

	static Object fx(Object... a) {
		// Arguments follow the order mode, style, scene name, scene key, blur strength and
		// contrast, as state() prints them.
		return new OperationFunction(21).invoke(a);
	}

	static JavaI420Buffer frame(int w, int h, int... s) {
		JavaI420Buffer b = JavaI420Buffer.allocate(w, h);
		int i = 0;
		// Planes are filled in order Y, U, V, consuming s sequentially; s must hold at least as
		// many values as the three planes together.
		for (ByteBuffer p : planes(b)) while (p.hasRemaining()) p.put((byte) s[i++]);
		return b;
	}

	static ByteBuffer[] planes(JavaI420Buffer b) {
		return new ByteBuffer[]{b.getDataY(), b.getDataU(), b.getDataV()};
	}

	static int[] all(JavaI420Buffer b) {
		// Absolute gets ignore buffer positions, and masking with 255 turns signed bytes into 0 to
		// 255.
		return Arrays.stream(planes(b)).flatMapToInt(p -> IntStream.range(0, p.capacity()).map(i -> p.get(i) & 255)).toArray();
	}

	int[] run(int rot) {
		return all(f.processFrame(frame(4, 2, F), rot));
	}

	static String state() {
		return EffectSettings.mode + " " + EffectSettings.style + " " + EffectSettings.sceneName + " "
			+ EffectSettings.currentSceneKey + " " + EffectSettings.blurStrength + " " + EffectSettings.contrast;
	}

	@Test
	public void setEffects() {
		String s = "blur strong beach x 1.0 0.0";
		// Out-of-range numbers are clamped: blur strength 1.7 becomes 1.0 and contrast -0.2
		// becomes 0.0.
		assertEquals(Boolean.TRUE, fx("blur", "strong", "beach", "x", 1.7, -0.2));
		assertEquals(s, state());
		// A null scene name throws and leaves every setting as it was.
		assertThrows(NullPointerException.class, () -> fx("none", "a", null, "b", 0, 0));
		assertEquals(s, state());
	}

	@Test
	public void passThrough() {
		JavaI420Buffer in = frame(4, 2, F), out = f.processFrame(in, 0);
		// With effect none the output is a new buffer carrying the same samples, and no frame is
		// counted.
		assertNotSame(in, out);
		assertArrayEquals(F, all(out));
		assertEquals(2, out.getStrideU());
		assertEquals(0, f.frameCount);
		// Odd sizes round chroma up, so a 3x3 frame gets 2x2 chroma planes of 4 bytes.
		assertEquals(4, f.processFrame(JavaI420Buffer.allocate(3, 3), 0).getDataU().capacity());
		// Without a context the blur cannot run, so the frame passes through unchanged, yet it is
		// counted and no segmenter failure is recorded.
		EffectSettings.context = null;
		fx("blur", "", "", "", 0, 0);
		assertArrayEquals(F, run(0));
		assertEquals(1, f.frameCount);
		assertFalse(EffectSettings.segmenterFailed);
	}

	@Test
	public void blurBackground() {
		fx("blur", "", "", "", 0, 0);
		// The first blurred frame changes every sample, luma and chroma alike, and a second call
		// on the same input gives different values.
		assertArrayEquals(new int[]{33, 36, 40, 43, 47, 50, 54, 57, 103, 107, 153, 157}, run(0));
		assertEquals(0, EffectSettings.segmenter.runner.p0);
		assertArrayEquals(new int[]{41, 42, 43, 44, 46, 47, 48, 49, 104, 106, 154, 156}, run(0));
		assertEquals(1000000, EffectSettings.segmenter.runner.p0);
		// Rotation 90 yields different luma again; only its eight Y samples are checked.
		assertArrayEquals(new int[]{43, 44, 44, 45, 45, 46, 46, 47}, Arrays.copyOf(run(90), 8));
		// After the segmenter's running mode is changed, a fresh filter's next run throws
		// MediaPipeException with MediaPipe's own message instead of falling back.
		EffectSettings.segmenter.runningMode = 2;
		f = new VideoBackgroundFilter();
		assertEquals("Task is not initialized with the image mode. Current running mode:VIDEO",
			assertThrows(MediaPipeException.class, () -> run(0)).getMessage());
	}

	@Test
	public void modelMissingReportedOnce() {
		// Assets are swapped for the system set, after which blur falls back and reports it.
		module(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		});
		fx("blur", "", "", "", 0, 0);
		// The first frame passes through unchanged; after two runs the failure flag is set and
		// exactly one fallback=model event was emitted.
		assertArrayEquals(F, run(0));
		run(0);
		assertTrue(EffectSettings.segmenterFailed);
		assertEquals("[(onFx, {fallback=model})]", ctx.emitted.toString());
		// With the flag cleared and no status callback, the retry still passes the frame through
		// and emits nothing further.
		EffectSettings.segmenterFailed = false;
		EffectSettings.statusCallback = null;
		assertArrayEquals(F, run(0));
		assertEquals(1, ctx.emitted.size());
	}

	@Test
	public void sceneBackground() {
		fx("scene", "", "sea", "", 0, 0);
		// Scene buffers follow the first two arguments: 1280 × 720 = 921600 luma bytes and 640 ×
		// 360 = 230400 for each chroma plane.
		f.renderBackgroundScene(1280, 720, 640, 360, 0);
		byte[] y = f.sceneY;
		// The cache key joins scene name, size and rotation.
		assertEquals("sea:1280x720:0", f.cachedSceneKey);
		assertEquals(921600, y.length);
		assertEquals(230400, f.sceneV.length);
		assertArrayEquals(new int[]{128, 170, 86}, new int[]{y[0] & 255, f.sceneU[0] & 255, f.sceneV[0] & 255});
		f.renderBackgroundScene(1280, 720, 640, 360, 0);
		// The same scene, size and rotation reuse the cached array rather than rendering again.
		assertSame(y, f.sceneY);
		// Rotation -90 is normalised to 270 in the key.
		f.renderBackgroundScene(1280, 720, 640, 360, -90);
		assertEquals("sea:1280x720:270", f.cachedSceneKey);
		fx("scene", "", "moon", "", 0, 0);
		f.renderBackgroundScene(1280, 720, 640, 360, 0);
		// Another scene renders different content, here a first luma of 23.
		assertEquals(23, f.sceneY[0] & 255);
	}

	@Test
	public void softening() {
		// Blur strength 0.5 with effect none softens luma only, and only when a context is set;
		// chroma stays 100, 110, 150, 160.
		fx("none", "", "", "", 0.5, 0);
		EffectSettings.context = null;
		assertArrayEquals(F, run(0));
		EffectSettings.context = ctx;
		assertArrayEquals(new int[]{13, 22, 32, 41, 49, 58, 68, 77, 100, 110, 150, 160}, run(0));
	}

	/**
	 * Runs a 2x2 frame, four Y samples then one U and one V, with the given scene key and
	 * contrast.
	 */
	int[] tone(String key, double contrast, int... s) {
		fx("none", "", "", key, 0, contrast);
		return all(f.processFrame(frame(2, 2, s), 0));
	}

	@Test
	public void gammaLiftAndColourMatrix() {
		int[] g = {0, 64, 128, 255, 128, 128}, red = {81, 81, 81, 81, 90, 240};
		// Contrast lifts mid-tones while keeping 0 and 255 fixed: 64 becomes 123 at full contrast
		// and 98 at half, and contrast 0 leaves luma as is.
		assertArrayEquals(new int[]{0, 123, 177, 255, 128, 128}, tone("", 1, g));
		assertArrayEquals(new int[]{0, 98, 159, 255, 128, 128}, tone("", 0.5, g));
		assertArrayEquals(g, tone("", 0, g));
		// mono sets chroma to 128, sepia gives luma 93 with chroma 118 and 134, and an unknown key
		// changes nothing.
		assertArrayEquals(new int[]{81, 81, 81, 81, 128, 128}, tone("mono", 0, red));
		assertArrayEquals(new int[]{93, 93, 93, 93, 118, 134}, tone("sepia", 0, red));
		assertArrayEquals(red, tone("x", 0, red));
	}

	/**
	 * SystemClock.sleep advances Robolectric's clock, so the two checks see a 3000 ms gap.
	 */
	void streak() {
		f.checkFrameLatency(50);
		SystemClock.sleep(3000);
		f.checkFrameLatency(50);
	}

	@Test
	public void latencyBackOff() {
		// The first check records a time of 100; after the gap the time resets to 0 and the
		// warm-up count reaches 2.
		f.checkFrameLatency(50);
		assertEquals(100, f.lastFrameTime);
		SystemClock.sleep(3000);
		f.checkFrameLatency(50);
		assertEquals(2, f.warmupCount);
		assertEquals(0, f.lastFrameTime);
		streak();
		streak();
		// Further slow streaks stop the warm-up count at 3, and with effect none no slow warning
		// is sent.
		assertEquals(3, f.warmupCount);
		assertFalse(f.slowWarningSent);
		f.checkFrameLatency(50);
		// Readings of 50 and 45 with no gap leave the frame time at 0.
		f.checkFrameLatency(45);
		assertEquals(0, f.lastFrameTime);
		fx("blur", "", "", "", 0, 0);
		streak();
		streak();
		// With blur on, two more slow streaks send one fallback=slow event, and the filter then
		// passes frames through unchanged.
		assertTrue(f.slowWarningSent);
		assertEquals("[(onFx, {fallback=slow})]", ctx.emitted.toString());
		assertArrayEquals(F, run(0));
	}

	@Test
	public void planeHelpers() {
		ByteBuffer b = ByteBuffer.wrap(new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}).position(3);
		// Rows are read from absolute index 0 with stride 6, width 4 and 2 rows, giving 0 to 3 and
		// 6 to 9; the buffer position 3 is ignored and kept.
		byte[] r = VideoBackgroundFilter.readPlane(b, 6, 4, 2);
		assertArrayEquals(new byte[]{0, 1, 2, 3, 6, 7, 8, 9}, r);
		assertEquals(3, b.position());
		ByteBuffer o = ByteBuffer.allocate(10);
		// Writing back uses the same stride, so bytes 4 and 5 between the rows stay 0.
		VideoBackgroundFilter.writePlane(o, 6, r, 4, 2);
		assertArrayEquals(new byte[]{0, 1, 2, 3, 0, 0, 6, 7, 8, 9}, o.array());
		int[] row = {15, 30, 60, 90, 120, 150, 180, 195};
		byte[] src = new byte[32], exp = new byte[32];
		for (int i = 0; i < 32; i++) {
			src[i] = (byte) (i % 8 * 30);
			exp[i] = (byte) row[i % 8];
		}
		// Each row ramps 0, 30, ..., 210; inner values, already the mean of their neighbours, stay
		// put, and each end is averaged with its one neighbour: (0 + 30) / 2 = 15 and (180 + 210)
		// / 2 = 195. Rows are identical, so mixing between rows changes nothing.
		assertArrayEquals(exp, VideoBackgroundFilter.blurPlane(8, 4, 2, src));
		// Weight 0.25 goes to the first sample: 200 × 0.25 + 100 × 0.75 = 125.
		assertEquals(125, VideoBackgroundFilter.blendSample((byte) 200, (byte) 100, .25f) & 255);
		// Weight 2 gives 300, which comes back as 255, read as the byte -1, rather than wrapping.
		assertEquals(-1, VideoBackgroundFilter.blendSample((byte) 200, (byte) 100, 2f));
	}
}
