/*
 * Robolectric tests for TypedHolder, a holder built from an int tag with a value, or from a
 * Bundle, an ActivityProvider, a detent list or a String array, whose methods act on whatever
 * value it wraps. Each test builds holders through the small helpers h, n and b, calls one group
 * of methods, and checks results, changes to the wrapped object, and output captured in ev or in
 * ShadowLog. Work posted to an executor or a Looper is drained before assertions. Platform state
 * such as package manager entries, content resolver cursors and nativeLibraryDir is staged first
 * through Robolectric shadows.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TypedHolder.*;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.widget.TextView;

import expo.modules.camera.ExpoCameraView;
import expo.modules.kotlin.exception.*;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import kotlin.Unit;
import kotlin.coroutines.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderTest {
  /**
   * Robolectric's application context, reused for resources, views, the content resolver and
   * application info.
   */
  Context ctx = RuntimeEnvironment.getApplication();
  /**
   * Records what callbacks deliver, in call order; JUnit makes a new test instance per method, so
   * each test starts with an empty list.
   */
  List<Object> ev = new ArrayList<>();

  /**
   * Wraps any value under tag 0, the variant most tests use.
   */
  static TypedHolder h(Object v) {
    return new TypedHolder(0, v);
  }

  /**
   * Takes alternating keys and values; an odd count makes the last kv[i + 1] read throw
   * ArrayIndexOutOfBoundsException.
   */
  static Bundle b(String... kv) {
    var b = new Bundle();
    for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
    return b;
  }

  /**
   * Builds a Bundle-backed holder from string key/value pairs.
   */
  static TypedHolder n(String... kv) {
    return new TypedHolder(b(kv));
  }

  /**
   * Matches a substring against every log captured so far in the test, not just the latest one.
   */
  static boolean logged(String s) {
    return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(s));
  }

  @Test
  public void notificationValues() {
    // With only the long gcm.notification. key present, the lookup for gcm.n.title falls back to
    // it.
    assertEquals("Hi", n("gcm.notification.title", "Hi").getStringWithFallback("gcm.n.title"));
    var t = n("gcm.n.title", "A", "gcm.notification.title", "B", "gcm.n.a", "TRUE", "gcm.n.b", "1", "gcm.n.c", "yes",
        "gcm.n.count", "42", "gcm.n.x", "4x", "gcm.n.event_time", "1700000000000");
    // When both spellings exist the gcm.n. value wins: A, not B.
    assertEquals("A", t.getStringWithFallback("gcm.n.title"));
    assertNull(t.getStringWithFallback("gcm.n.none"));
    // "TRUE" and "1" count as true, while "yes" and a missing key, checked next, count as false.
    assertTrue(t.getBooleanFlag("gcm.n.a") && t.getBooleanFlag("gcm.n.b"));
    assertFalse(t.getBooleanFlag("gcm.n.c") || t.getBooleanFlag("gcm.n.none"));
    assertEquals(42, (int) t.getIntegerValue("gcm.n.count"));
    // "4x" cannot be parsed, so the result is null and a message naming the key and the raw value
    // is logged.
    assertNull(t.getIntegerValue("gcm.n.x"));
    assertTrue(logged("x(4x) into an int"));
    assertEquals(1700000000000L, (long) t.getEventTime());
    // An empty or non-numeric event time gives null instead of throwing.
    assertNull(n("gcm.n.event_time", "").getEventTime());
    assertNull(n("gcm.n.event_time", "abc").getEventTime());
    // A null Bundle is rejected at construction with a message that mentions data.
    assertTrue(assertThrows(NullPointerException.class, () -> new TypedHolder((Bundle) null)).getMessage().contains("data"));
  }

  @Test
  public void notificationArrays() {
    String v = "gcm.n.vibrate_timings", l = "gcm.n.light_settings";
    // Timings come from a JSON array string, one long per element.
    assertArrayEquals(new long[] {100, 200, 300}, n(v, "[100,200,300]").getVibrateTimings());
    // A non-numeric element becomes 0 rather than failing the whole array.
    assertArrayEquals(new long[] {100, 0}, n(v, "[100,\"x\"]").getVibrateTimings());
    // A single element yields null, as does malformed JSON on the next line.
    assertNull(n(v, "[100]").getVibrateTimings());
    assertNull(n(v, "[1,").getVibrateTimings());
    // The colour string parses to -65536, which is 0xFFFF0000 as an int, followed by the two
    // numbers unchanged.
    assertArrayEquals(new int[] {-65536, 100, 200}, n(l, "[\"#FF0000\",100,200]").getLightSettings());
    // Fewer than three elements, or a fully transparent colour, give null; the transparent case is
    // also logged.
    assertNull(n(l, "[\"#FF0000\",100]").getLightSettings());
    assertNull(n(l, "[\"#000000\",1,2]").getLightSettings());
    assertTrue(logged("Transparent color is invalid"));
  }

  @Test
  public void localizedString() {
    var r = ctx.getResources();
    String k = "gcm.n.title", f = "fileSizeSuffix"; // framework string "%1$s %2$s"
    // A plain value is returned without touching resources.
    assertEquals("Hello", n(k, "Hello").getLocalizedString(r, "android", k));
    // The _loc_key names a resource string and _loc_args supplies its format arguments, so two
    // args fill both placeholders as "Ann 5", with the number written as text.
    var t = n(k + "_loc_key", f, k + "_loc_args", "[\"Ann\",5]");
    assertEquals("Ann 5", t.getLocalizedString(r, "android", k));
    // One argument for two placeholders gives null, as does an unknown resource name, which also
    // logs.
    assertNull(n(k + "_loc_key", f, k + "_loc_args", "[\"Ann\"]").getLocalizedString(r, "android", k));
    assertNull(n(k + "_loc_key", "nope").getLocalizedString(r, "android", k));
    assertTrue(logged("resource not found"));
  }

  @Test
  public void copyFlagPrefix() {
    var t = n("google.c.a.c_id", "7", "from", "/topics/x", "gcm.n.title", "t");
    // Only "from" and keys with the google.c.a. prefix are copied; gcm.n.title is left out, and
    // the source Bundle still holds all three entries.
    var c = t.copyFilteredBundle();
    assertEquals(new TreeSet<>(asList("google.c.a.c_id", "from")), c.keySet());
    assertEquals(3, ((Bundle) t.value).size());
    // Only the long gcm.notification.e key set to "1" counts; the short gcm.n.e key with "true"
    // and an empty Bundle do not.
    assertTrue(hasNotificationFlag(b("gcm.notification.e", "1")));
    assertFalse(hasNotificationFlag(b("gcm.n.e", "true")) || hasNotificationFlag(b()));
    // Only the short gcm.n. prefix is stripped; the long form comes back unchanged.
    assertEquals("title", stripNotificationPrefix("gcm.n.title"));
    assertEquals("gcm.notification.t", stripNotificationPrefix("gcm.notification.t"));
  }

  @Test
  public void customTabsAndBrowsers() throws Exception {
    var a = Robolectric.setupActivity(Activity.class);
    var pm = shadowOf(a.getPackageManager());
    // a.b is registered only for the bare http URI, so it must not appear among the browsers found
    // below.
    pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), ShadowResolveInfo.newResolveInfo("a.b", "a.b"));
    for (String p : asList("x", "y", "x")) pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://expo.dev")), ShadowResolveInfo.newResolveInfo(p, p));
    var t = new TypedHolder((ActivityProvider) () -> a);
    // x was registered twice for the https intent; the duplicate collapses while the order of
    // first appearance is kept.
    assertEquals(asList("x", "y"), t.queryBrowserPackages());
    var cd = new ArrayList(asList("c.d"));
    // c.d has no service handling the Custom Tabs action yet, so no package qualifies.
    assertNull(t.findCustomTabsPackage(cd));
    var s = new ComponentName("c.d", "c.d.S");
    pm.addServiceIfNotPresent(s);
    pm.addIntentFilterForService(s, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
    // Once c.d offers a service with that intent filter, it is returned.
    assertEquals("c.d", t.findCustomTabsPackage(cd));
    // A null PackageManager surfaces as PackageManagerUnavailableException rather than a
    // NullPointerException.
    assertThrows(PackageManagerUnavailableException.class, new TypedHolder((ActivityProvider) () -> new Activity() {
      public PackageManager getPackageManager() { return null; }
    })::queryBrowserPackages);
  }

  @Test
  public void bitmapInput() throws Exception {
    // A single worker thread, so shutdown followed by awaitTermination waits for all queued work
    // before ev is read.
    var ex = Executors.newSingleThreadExecutor();
    var src = new BitmapFrameSource(new BitmapFrameSource.Listener() {
      public void onTrackFormat(int type, TrackFormat f) { ev.addAll(asList(type, f)); }
      public void onError(ProcessingException e) { ev.add(e); }
    }, ex);
    var bm = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
    // Under tag 14 the bitmap is not handed on, and progress stays 0.
    new TypedHolder(14, src).onBitmapReady(bm);
    assertEquals(0, src.progress);
    // Under tag 0 the source receives the bitmap, and its work runs on ex.
    h(src).onBitmapReady(bm);
    ex.shutdown();
    ex.awaitTermination(5, TimeUnit.SECONDS);
    var f = (TrackFormat) ev.get(1);
    // The listener receives track type 2 and a format describing the 640x480 bitmap as SDR
    // image/raw, and progress reaches 50.
    assertTrue(src.progress == 50 && ev.get(0).equals(2) && f.width == 640 && f.height == 480 && f.colorInfo == ColorDescriptor.SDR_DEFAULT && f.sampleMimeType.equals("image/raw"));
    // The queued frame pairs the very same bitmap and format objects.
    assertTrue(src.queuedFrames.get(0).first == bm && src.queuedFrames.get(0).second == f);
    h(src).onBitmapReady(bm); // submit now throws
    // With the executor shut down, the failure reaches onError as error code 1000, recorded at
    // index 4 of ev.
    assertEquals(1000, ((ProcessingException) ev.get(4)).errorCode);
    var io = new IOException();
    // An exception passed in directly is wrapped with code 2000 and keeps the original as its
    // cause.
    h(src).onException(io);
    var pe = (ProcessingException) ev.get(5);
    assertTrue(pe.errorCode == 2000 && pe.getCause() == io);
  }

  @Test
  public void codecErrors() throws Exception {
    // MediaCodec.CodecException has no public constructor, so reflection builds one with error
    // code 1 and the message codec.
    var c = MediaCodec.CodecException.class.getDeclaredConstructor(int.class, int.class, String.class);
    c.setAccessible(true);
    var ce = c.newInstance(1, 1, "codec");
    var ise = new IllegalStateException("x");
    var t = new TypedHolder(14, new CodecCallbackHolder((code, msg, cause) -> ev.addAll(asList(code, msg, cause))));
    t.onException(ce);
    t.onException(ise);
    // A CodecException forwards its own code and message, and any other exception forwards code 0
    // with its message, each with the original as cause.
    assertEquals(asList(1, "codec", ce, 0, "x", ise), ev);
  }

  @Test
  public void callbacks() {
    // get builds a ContextComponent around the context with its two helpers; the kinds 26, 25 and
    // 22 are checked as they stand.
    var cc = (ContextComponent) h(new ContextHolder(ctx)).get();
    assertTrue(cc.context == ctx && cc.compositeHelper.kind == 26 && cc.supportHelper.kind == 25 && cc.kind == 22);
    // A second call yields a new instance, so nothing is cached.
    assertNotSame(cc, h(new ContextHolder(ctx)).get());
    var b = new Bundle();
    var v = new ExpoCameraView(ctx);
    // The picture result Bundle is stored on the camera view by identity.
    h(v).onPictureResult(b);
    assertSame(b, v.lastPictureSaved);
    h((BundlePromise) ev::add).onResolved(b);
    var e = new Exception();
    var d = new AudioEventDispatcher(new Handler(Looper.getMainLooper()), ev::add);
    // With a Handler, the error is posted to the main looper, so it reaches ev only after the idle
    // below.
    h(new AudioRenderer(d)).onAudioSinkError(e);
    // With no handler, the second error is not delivered to ev, yet both errors are logged under
    // MediaCodecAudioRenderer.
    d.handler = null;
    h(new AudioRenderer(d)).onAudioSinkError(e);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(asList(b, e), ev);
    assertEquals(2, ShadowLog.getLogsForTag("MediaCodecAudioRenderer").size());
    var tv = new TextView(ctx);
    var font = h(new TypefaceTarget(tv));
    // The first loaded font is applied to the view.
    font.onFontLoaded(Typeface.MONOSPACE);
    assertSame(Typeface.MONOSPACE, tv.getTypeface());
    tv.setTypeface(Typeface.SERIF);
    // After the view's typeface was changed to SERIF, a later load leaves SERIF in place.
    font.onFontLoaded(Typeface.MONOSPACE);
    assertSame(Typeface.SERIF, tv.getTypeface());
  }

  @Test
  public void thumbnailQuery() {
    var c = new org.robolectric.fakes.BaseCursor() {
      public void setQuery(Uri u, String[] p, String s, String[] a, String o) { ev.addAll(asList(u, p[0], s, a[0])); }
    };
    var thumbs = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
    // With the media authority mapped to null, the query is answered by the cursor set on the
    // shadow resolver.
    ShadowContentResolver.registerProviderInternal("media", null); // no fake media provider
    shadowOf(ctx.getContentResolver()).setCursor(thumbs, c);
    // The image id, 42, is taken from the last path segment of the media URI.
    assertSame(c, h(ctx.getContentResolver()).queryThumbnail(Uri.parse("content://media/external/images/media/42")));
    // The query goes to the thumbnails URI for the _data column, filtered by kind 1 and by the
    // image id passed as a selection argument.
    assertEquals(asList(thumbs, "_data", "kind = 1 AND image_id = ?", "42"), ev);
  }

  static File tmp() throws IOException {
    return Files.createTempDirectory("t").toFile();
  }

  @Test
  public void libraryRecovery() throws Exception {
    // d stands in as the app's native library directory and bak holds copies; d starts with
    // liba.so only.
    File d = tmp(), bak = tmp();
    for (String s : asList("liba.so", "libb.so")) new File(bak, s).createNewFile();
    new File(d, "liba.so").createNewFile();
    ctx.getApplicationInfo().nativeLibraryDir = d.getPath();
    var backup = new BackupLibrarySource(tmp(), bak);
    var x = new DirectoryLibrarySource(d, 0);
    NativeLibrarySource[] src = {backup, x};
    var t = h(ctx);
    var m = new MissingLibraryError("libb.so");
    // A plain UnsatisfiedLinkError carries no library name, so nothing is recovered.
    assertFalse(t.recoverMissingLibraries(new UnsatisfiedLinkError(), src));
    // libb.so is missing from d, so it is restored into the backup source's directory and the
    // directory source's flags become 1.
    assertTrue(t.recoverMissingLibraries(m, src));
    assertTrue(new File(backup.directory, "libb.so").exists() && x.flags == 1);
    new File(d, "libb.so").createNewFile();
    // Once libb.so exists in d there is nothing to recover, and a nativeLibraryDir that does not
    // exist also yields false.
    assertFalse(t.recoverMissingLibraries(m, src));
    ctx.getApplicationInfo().nativeLibraryDir = d + "/gone";
    assertFalse(t.recoverMissingLibraries(m, src));
  }

  /**
   * Builds a holder from the list and returns the message of the expected failure.
   */
  static String bad(Class<? extends Throwable> c, List l) {
    return assertThrows(c, () -> new TypedHolder(l)).getMessage();
  }

  @Test
  public void detents() {
    List l = asList(0.3, 0.6, 1.0);
    var t = new TypedHolder(l);
    // Tag 16 marks a detent list, stored as an equal but distinct list.
    assertTrue(t.type == 16 && l.equals(t.value) && l != t.value);
    assertFalse(t.isFullDetentOnly());
    // The largest detent is scaled by the given height: 1.0 × 1920 = 1920 here and 0.8 × 1000 =
    // 800 next.
    assertEquals(1920, t.getLargestDetentHeight(1920));
    assertEquals(800, new TypedHolder(asList(0.3, 0.8)).getLargestDetentHeight(1000));
    // The single value -1.0 gives full-only, while a lone 1.0 does not.
    assertTrue(new TypedHolder(asList(-1.0)).isFullDetentOnly());
    assertFalse(new TypedHolder(asList(1.0)).isFullDetentOnly());
    // Validation rejects more than three values, values outside 0.0 to 1.0, an empty list and any
    // pair that is not strictly rising, each with its own message.
    assertEquals("[RNScreens] Maximum of 3 detents supported, got 4.", bad(IllegalStateException.class, asList(0.1, 0.2, 0.3, 0.4)));
    assertEquals("[RNScreens] Detent values must be within 0.0 and 1.0, got 1.5", bad(IllegalArgumentException.class, asList(1.5)));
    assertEquals("[RNScreens] At least one detent must be provided.", bad(IllegalArgumentException.class, asList()));
    assertEquals("[RNScreens] Detents must be sorted in strictly ascending order.", bad(IllegalArgumentException.class, asList(0.5, 0.5)));
    String[] a = {"x"};
    var sa = new TypedHolder(a);
    // A String array is kept by identity under tag 15, and a null array throws.
    assertTrue(sa.value == a && sa.type == 15);
    assertThrows(NullPointerException.class, () -> new TypedHolder((String[]) null));
  }

  static class Inner {
    /**
     * Calling from inside Inner lets forEnclosingClass pick Inner as the class whose logger is
     * created.
     */
    static TypedHolder logger() { return forEnclosingClass(); }
  }

  @Test
  public void loggerAndLevelGate() {
    var t = Inner.logger();
    assertEquals(0, t.type);
    // The logger is named after the nested class using dots, not the binary name with $.
    assertEquals("unnamed.TypedHolderTest.Inner", ((JulLoggerHolder) t.value).logger.getName());
    // FINE gets the shared NO_OP, while WARNING gets a call bound to this holder and that level.
    assertSame(NO_OP, t.createLoggerFor(Level.FINE));
    var call = (LevelLogCall) t.createLoggerFor(Level.WARNING);
    assertTrue(call.owner == t && call.level == Level.WARNING);
  }

  @Test
  public void metadataElements() {
    var p = new ParsedInfo();
    var t = h(p);
    // Key k with the int 1 sets the kind to CLASS; the string "1" leaves it as is, and the unknown
    // int 99 gives UNKNOWN.
    t.onValue(() -> "k", 1);
    assertEquals(KindType.CLASS, p.kind);
    t.onValue(() -> "k", "1");
    assertEquals(KindType.CLASS, p.kind);
    t.onValue(() -> "k", 99);
    assertEquals(KindType.UNKNOWN, p.kind);
    int[] v = {1, 9, 0};
    // mv keeps the array by identity.
    t.onValue(() -> "mv", v);
    t.onValue(() -> "xs", "Foo");
    // The empty string after Foo does not overwrite it.
    t.onValue(() -> "xs", "");
    t.onValue(() -> "xi", 50);
    t.onValue(() -> "pn", "p");
    assertTrue(p.versions == v && p.text.equals("Foo") && p.index == 50);
    // Nested handlers get slots 0 and 1 in request order and keep their owner; a third request is
    // refused with null.
    NestedReader d1 = (NestedReader) t.createHandler(() -> "d1"), d2 = (NestedReader) t.createHandler(() -> "d2");
    assertTrue(d1.owner == t && d1.slot == 0 && d2.slot == 1);
    assertNull(t.createHandler(() -> "d3"));
  }

  @Test
  public void resolveDeclaringClass() {
    var t = h(new FragmentProvider(getClass().getClassLoader()));
    // A class the loader can find resolves to itself, while a method-local class gives null.
    assertSame(Map.Entry.class, t.resolveDeclaringClass(new JavaClassRef(Map.Entry.class)).javaClass);
    class Local {}
    assertNull(t.resolveDeclaringClass(new JavaClassRef(Local.class)));
  }

  @Test
  public void smallCallbacks() {
    byte[] by = {1, 2, 3};
    // The byte array is handed to the source by identity.
    assertSame(by, ((ByteArraySource) h(by).createSource()).data);
    var lock = new ReentrantLock();
    var t = h(lock);
    // lock and unlock go straight to the wrapped ReentrantLock, so unlocking when the lock is not
    // held throws, just as the lock itself does.
    t.lock();
    assertTrue(lock.isHeldByCurrentThread());
    t.unlock();
    assertFalse(lock.isHeldByCurrentThread());
    assertThrows(IllegalMonitorStateException.class, t::unlock);
    var buf = ByteBuffer.allocate(8);
    buf.limit(6).position(5);
    // rewind returns the same buffer with position 0 and its limit of 6 unchanged.
    assertSame(buf, h(buf).rewind());
    assertTrue(buf.position() == 0 && buf.limit() == 6);
    LoadedResource r = new LoadedResource() {};
    // Wrapping pairs the loaded resource with these Resources, and a holder of null returns null.
    var w = (ResourcesBackedResource) h(ctx.getResources()).wrapResources(r, new LoadOptions(20));
    assertTrue(w.inner == r && w.resources == ctx.getResources());
    assertNull(h(null).wrapResources(null, null));
    var reg = new ListenerRegistry();
    var a = new RegisteredListener(false);
    var s = new RegisteredListener(true);
    reg.listeners.addAll(asList(a, s));
    // Only the listener built with false is removed; the one built with true stays registered.
    h(reg).removeListener(a);
    h(reg).removeListener(s);
    assertEquals(asList(s), reg.listeners);
    // A non-null function result comes back wrapped, and null comes back as Optionals.ABSENT.
    var f = h((FunctionAdapter) x -> "a".equals(x) ? "A" : null);
    assertEquals("A", f.apply("a").value);
    assertSame(Optionals.ABSENT, f.apply("b"));
  }

  @Test
  public void completion() {
    var t = h(new SuspendedCall() {
      public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
      public void resumeWith(Object r) {
        // Unwraps failures so that ev holds the exceptions themselves.
        ev.add(r instanceof FailureResult ? ((FailureResult) r).exception : r);
      }
    });
    t.onSuccess();
    // onCancel resumes nothing, so the first failure lands at index 1.
    t.onCancel();
    var coded = new CodedException("C", "m", null);
    t.onFailure(new ActivityAlreadyStartedException("busy"));
    t.onFailure(coded);
    t.onFailure(new IllegalStateException("x"));
    assertSame(Unit.INSTANCE, ev.get(0));
    var busy = (CodedException) ev.get(1);
    // ActivityAlreadyStartedException becomes a CodedException with code
    // E_ACTIVITY_ALREADY_STARTED and the same message.
    assertEquals(asList("E_ACTIVITY_ALREADY_STARTED", "busy"), asList(busy.code, busy.getMessage()));
    // A CodedException is passed through unchanged, and any other exception becomes
    // UnexpectedException.
    assertSame(coded, ev.get(2));
    assertTrue(ev.get(3) instanceof UnexpectedException);
  }
}
