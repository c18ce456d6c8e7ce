/*
 * Robolectric tests for VoiceFxProcessor, whose state lives in static fields that the tests read
 * and reset directly. Effects are chosen through operation 22 of OperationFunction, which on first
 * use registers the shared processor instance as LiveKit's capture post-processor. processAudio
 * then rewrites direct buffers of native-order floats in place. setUp installs a fresh controller,
 * clears isInitialized and calls configure(48000), so each test starts from the same rate and
 * buffers.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.VoiceFxProcessor.*;

import com.facebook.react.bridge.ReactApplicationContext;
import com.livekit.reactnative.LiveKitReactNative;
import com.livekit.reactnative.audio.processing.*;
import java.nio.*;
import java.util.*;
import kotlin.Pair;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class VoiceFxAudioTest {
    private final AudioProcessingController controller = new AudioProcessingController();

    @Before
    public void setUp() {
        LiveKitReactNative.INSTANCE.setAudioProcessingController(controller);
        isInitialized = false;
        configure(48000);
    }

    // Chooses through op 22; returns what LiveKit was given.
    private AudioProcessorInterface choose(String effect) {
        assertEquals(true, new OperationFunction(22).invoke(new Object[] {effect}));
        return controller.capturePostProcessor;
    }

    private static ByteBuffer floats(float... values) {
        // A direct buffer in native byte order, 4 bytes per float.
        var b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder());
        b.asFloatBuffer().put(values);
        return b;
    }

    private static void assertFloats(ByteBuffer b, float... expected) {
        // Reads the whole capacity, so the expected values must cover every float in the buffer.
        float[] out = new float[b.capacity() / 4];
        b.asFloatBuffer().get(out);
        assertArrayEquals(expected, out, 1e-9f);
    }

    @Test
    public void choosesEffectAndSizes() {
        var p = choose("deep");
        // The processor handed to LiveKit is the shared static instance.
        assertSame(instance, p);
        // deep sets pitch factor 0.62 and enables the processor.
        assertTrue(isInitialized && p.isEnabled() && soundMode.equals("deep") && pitchFactor == 0.62);
        assertEquals("chathub-voice-fx", p.getName());
        var second = new AudioProcessingController();
        LiveKitReactNative.INSTANCE.setAudioProcessingController(second);
        // Once initialised, a later choice does not register with the new controller, and robot
        // keeps pitch 1.0.
        choose("robot");
        assertTrue(second.capturePostProcessor == null && pitchFactor == 1.0);
        // whisper and normal both end in normal mode with pitch 1.0 and the processor disabled,
        // even right after deep.
        for (var name : List.of("normal", "whisper")) {
            choose("deep");
            choose(name);
            assertTrue(soundMode.equals("normal") && pitchFactor == 1.0 && !p.isEnabled());
        }
        writeIndex = 5;
        phase = 7;
        // Initialising resizes the delay buffer to 44100 × 0.15 = 6615 samples and zeroes
        // writeIndex and phase.
        p.initializeAudioProcessing(44100, 1);
        assertEquals(List.of(44100, 6615, 0, 0L), List.of(sampleRate, delayBuffer.length, writeIndex, phase));
        // Resetting with 0 returns to 48000 Hz and a 7200-sample buffer.
        p.resetAudioProcessing(0);
        assertTrue(sampleRate == 48000 && delayBuffer.length == 7200);
    }

    @Test
    public void robotAndPitchShift() {
        var p = choose("robot");
        var b = floats(1, 1, 1);
        // Robot mode turns 1, 1, 1 into a curve rising from 0, and phase advances by the three
        // samples.
        p.processAudio(48000, 3, b);
        assertFloats(b, 0f, 0.0065449378f, 0.013089595f);
        assertEquals(3, phase);
        choose("deep");
        configure(48000);
        b = floats(0.5f, 0.5f, 0.5f);
        // A sample count of 0 leaves the buffer alone, and an empty buffer with count 3 changes no
        // state.
        p.processAudio(48000, 0, b);
        p.processAudio(48000, 3, floats());
        assertFloats(b, 0.5f, 0.5f, 0.5f);
        assertEquals(0, writeIndex + phase);
        p.processAudio(48000, 3, b);
        // Deep output starts near silence while the three inputs are stored at the start of the
        // delay buffer, moving writeIndex and phase to 3.
        assertFloats(b, 0f, 2.0833334E-4f, 4.1666668E-4f);
        assertArrayEquals(new float[] {0.5f, 0.5f, 0.5f, 0}, Arrays.copyOf(delayBuffer, 4), 0);
        assertEquals(List.of(3, 3L), List.of(writeIndex, phase));
        configure(48000);
        // With pitch factor 1.0, samples pass unchanged, as they also do in normal mode.
        pitchFactor = 1.0;
        p.processAudio(48000, 3, b = floats(0.5f, 0.25f, -0.5f));
        assertFloats(b, 0.5f, 0.25f, -0.5f);
        choose("normal");
        p.processAudio(48000, 3, b = floats(1, 1, 1));
        assertFloats(b, 1, 1, 1);
    }

    @Test
    public void fallsBackOnFailure() {
        var context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        new NativeBridgeModule(context);
        var p = choose("deep");
        // A read-only buffer makes processing fail, which switches to normal and emits one
        // fallback=voice event.
        var ro = ByteBuffer.allocateDirect(12).asReadOnlyBuffer();
        p.processAudio(48000, 3, ro);
        assertEquals("normal", soundMode);
        assertEquals(List.of(new Pair<>("onFx", Map.of("fallback", "voice"))), context.emitted);
        // With no module registered the fallback still happens, but no event is emitted.
        VoiceFxModuleHolder.module = null;
        choose("deep");
        p.processAudio(48000, 3, ro);
        assertTrue(soundMode.equals("normal") && context.emitted.size() == 1);
    }
}
