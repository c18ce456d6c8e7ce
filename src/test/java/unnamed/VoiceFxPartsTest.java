/*
 * Robolectric tests for assorted members of VoiceFxProcessor: static converters and spec builders,
 * a font-source chooser, a wrapper over component registrars, several callbacks, and the path that
 * turns postview camera images into Bitmaps. One processor p built with 0 serves the instance
 * checks. Logs are read back through ShadowLog, and Bitmap work runs under native graphics, so
 * pixels and JPEG decoding are real.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.VoiceFxProcessor.*;

import android.graphics.*;
import android.net.Uri;
import com.facebook.react.bridge.*;
import java.io.*;
import java.util.*;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceFxPartsTest {
    private final VoiceFxProcessor p = new VoiceFxProcessor(0);

    @Test
    public void answersSimpleCalls() {
        // An int array converts to a list of boxed ints in the same order, and converting null
        // gives null.
        assertEquals(List.of(3, 1, 2), ((Arguments.ListArray) KIND_COLLECTION.convert(new int[] {3, 1, 2})).values);
        assertTrue(KIND_COLLECTION.getReturnType() == ReturnType.INT_ARRAY && p.convert(null) == null);
        // copyRange takes length bytes from offset and pads with zeros past the end, so {1, 2}
        // from 1 for 3 gives {2, 0, 0}.
        assertArrayEquals(new byte[] {30, 40, 50}, p.copyRange(new byte[] {10, 20, 30, 40, 50}, 2, 3));
        assertArrayEquals(new byte[] {2, 0, 0}, p.copyRange(new byte[] {1, 2}, 1, 3));
        assertEquals("This method should not be called", assertThrows(IllegalStateException.class, p::getType).getMessage());
        var d = new ClassDescriptorRef("a.B", List.of());
        // Every descriptor lookup answers empty.
        assertTrue(p.supertypesOf(d).isEmpty() && p.functionNamesOf(d).isEmpty() && p.constructorsOf(d).isEmpty()
                && p.functionsOf(new NameRef("f"), d).isEmpty());
        byte[] bytes = {1};
        // KIND_NINE hands a byte array back unchanged and fails with ClassCastException on
        // anything else.
        assertSame(bytes, KIND_NINE.apply(bytes));
        assertThrows(ClassCastException.class, () -> KIND_NINE.apply("x"));
        // Of these callbacks, onFailure writes the first OptionalModuleUtils log entry, carrying
        // the exception.
        p.onEvent(bytes, "s");
        p.onComplete();
        p.onResult(bytes);
        var x = new Exception("x");
        p.onFailure(x);
        var item = ShadowLog.getLogsForTag("OptionalModuleUtils").get(0);
        assertTrue(item.msg.equals("Failed to request modules install request") && item.throwable == x);
        // Loading prefs succeeds after logging its name, while an unknown library throws
        // UnsatisfiedLinkError.
        assertTrue(p.load("prefs"));
        assertEquals("Loading library: prefs", ShadowLog.getLogsForTag("LibraryLoader").get(0).msg);
        assertThrows(UnsatisfiedLinkError.class, () -> p.load("foo"));
    }

    @Test
    public void wrapsAndBuildsComponents() {
        Set<Object> in = Set.of("I"), deps = Set.of("D"), events = Set.of("E");
        var a = new ComponentSpec("a", in, deps, 1, 2, c -> "made", events);
        var b = new ComponentSpec(null, in, deps, 0, 0, c -> "b", events);
        // A named spec is rebuilt with the same fields, while a spec without a name comes back
        // equal to the original.
        var out = p.processRegistrar(() -> List.of(a, b));
        var w = (ComponentSpec) out.get(0);
        assertEquals(List.of("a", in, deps, 1, 2, events, b), List.of(w.name, w.interfaces, w.dependencies, w.instantiation, w.type, w.publishedEvents, out.get(1)));
        // The copied factory is wrapped in a NamedFactory that still delegates to the original.
        assertTrue(w.factory instanceof NamedFactory && w.factory.create(null).equals("made"));
        Supplier<ProvidedComponent> s = () -> null;
        // create asks the lookup for the ProvidedComponent provider and keeps exactly that
        // supplier.
        assertSame(s, ((ProviderBackedComponent) p.create(new ComponentLookup() {
            public <T> Supplier<T> provider(Class<T> type) { return type == ProvidedComponent.class ? (Supplier<T>) s : null; }
        })).provider);
    }

    private static List<Object> fields(ConnectionSpec s) {
        // Listed in a fixed order so that two specs compare with one assertEquals.
        return Arrays.asList(s.url, s.label, s.version, s.mode, s.options, s.providerClassName);
    }

    @Test
    public void buildsSpecsFromConfig() {
        ClientConfig.Provider provider = () -> "O";
        Uri url = Uri.parse("https://h/p");
        var config = new ClientConfig(url, "L", "1", "m", provider);
        var plain = Arrays.asList("https://h/p", "L", "1", "m", null, null);
        // toSpec leaves options and provider class empty; toSpecWithProvider fills them from the
        // provider's value and class name, or leaves them null when there is no provider.
        assertEquals(plain, fields(toSpec(config)));
        assertEquals(Arrays.asList("https://h/p", "L", "1", "m", "O", provider.getClass().getName()), fields(toSpecWithProvider(config)));
        assertEquals(plain, fields(toSpecWithProvider(new ClientConfig(url, "L", "1", "m", null))));
        // toUriSpec takes its URI from the second argument, not from the config.
        assertEquals("content://x/y", toUriSpec(config, Uri.parse("content://x/y")).uri);
        RectF bounds = new RectF();
        // linePath runs from the first point to the second, so its exact bounds span (0, 0) to
        // (10, 5).
        linePath(0f, 0f, 10f, 5f).computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 10, 5), bounds);
    }

    @Test
    public void choosesFontSource() throws Exception {
        var ctx = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        var asset = (AssetFontSource) fontSource("asset:///fonts/A.ttf", "A", ctx);
        assertTrue(asset.assetPath.equals("fonts/A.ttf") && asset.context == ctx);
        var file = File.createTempFile("font", ".ttf");
        // A file that exists but is empty is rejected; once one character is written, the same
        // path gives a FileFontSource.
        assertEquals("Font file for A is empty. Make sure the local file path is correctly populated.",
                assertThrows(Exception.class, () -> fontSource("file://" + file, "A", ctx)).getMessage());
        new FileWriter(file).append('x').close();
        assertEquals(file, ((FileFontSource) fontSource("file://" + file, "A", ctx)).file);
        // Any other scheme is reported as a missing file, named by the full string.
        assertEquals("File 'mailto:a' doesn't exist",
                assertThrows(MissingFontFileException.class, () -> fontSource("mailto:a", "A", ctx)).getMessage());
    }

    @Test
    public void convertsPostviewImagesToBitmaps() {
        byte[] i420 = {-1, -1, -1, -1, 0, 0, 0, 0, -128, -128, -128, -128}; // Y 255 then 0, U = V = 128
        // Format 35 with I420 bytes for a 4x2 image; the packet also asks for format 35, with
        // rotation 90.
        var source = new CameraImage(35, 4, 2, i420);
        var bitmap = (Bitmap) p.apply(new ImagePacket(source, 35, 90));
        // The top row turns into the right column.
        assertEquals(List.of(2, 4, 0xFF000000, 0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF), List.of(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getPixel(0, 0), bitmap.getPixel(1, 0), bitmap.getPixel(0, 3), bitmap.getPixel(1, 3)));
        // The source image is closed after conversion, and also when conversion fails.
        assertTrue(source.closed);
        // A source whose own format, 17, does not match the packet's 35 fails to convert.
        var wrong = new CameraImage(17, 4, 2, i420);
        assertEquals("Can't covert YUV to RGB",
                assertThrows(ImageCaptureError.class, () -> p.apply(new ImagePacket(wrong, 35, 0))).getMessage());
        assertTrue(wrong.closed);
        var jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // A 640x480 JPEG under format 256 with rotation 90 decodes to a 480x640 bitmap.
        source = new CameraImage(256, 640, 480, jpeg.toByteArray());
        bitmap = (Bitmap) p.apply(new ImagePacket(source, 256, 90));
        assertTrue(bitmap.getWidth() == 480 && bitmap.getHeight() == 640 && source.closed);
        // A packet asking for format 17 is rejected outright, and JPEG data that cannot be decoded
        // raises ImageCaptureError.
        assertEquals("Invalid postview image format : 17",
                assertThrows(IllegalArgumentException.class, () -> p.apply(new ImagePacket(wrong, 17, 0))).getMessage());
        assertEquals("Can't convert JPEG to bitmap", assertThrows(ImageCaptureError.class,
                () -> p.apply(new ImagePacket(new CameraImage(256, 2, 2, new byte[] {1, 2}), 256, 0))).getMessage());
    }
}
