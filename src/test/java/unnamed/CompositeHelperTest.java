/*
 * Tests CompositeHelper under Robolectric; its kind field selects among unrelated behaviours.
 * These include value conversion, byte arrays, a retry policy, task results, asset lookup and
 * copying, resume and retry decisions, downloader creation and package signatures. Static helpers
 * and kind constants are imported directly, and the default instance serves instance methods. Log
 * output is checked through the newest message logged under a tag.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.CompositeHelper.*;

import android.content.Context;
import android.content.pm.*;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import java.io.*;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompositeHelperTest {
  private final Context ctx = RuntimeEnvironment.getApplication();
  private final CompositeHelper h = DEFAULT_INSTANCE;

  /**
   * Throws if nothing was logged under the tag, since index -1 is read.
   */
  private static String lastLog(String tag) {
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
    return logs.get(logs.size() - 1).msg;
  }

  /**
   * Retry check with both flags false and no duration limit.
   */
  private static boolean r(int i, int attempts, long ns) {
    return shouldRetry(i, attempts, ns, false, false, null);
  }

  @Test public void kindsSelectConversionAndName() {
    // An empty set selects kind 0, and an unknown element is rejected with its name in the
    // message.
    assertEquals(0, new CompositeHelper(Collections.emptySet()).kind);
    assertEquals("Unexpected element: z", assertThrows(IllegalArgumentException.class, () -> new CompositeHelper(Set.of("z"))).getMessage());
    // The transform kind copies nested maps to LinkedHashMap and lists to ArrayList. It turns
    // arrays into lists and ReturnType.UNKNOWN into its name, and passes null through.
    Map converted = (Map) KIND_TRANSFORM.convert(Map.of("a", List.of(1, 2)));
    assertTrue(converted instanceof LinkedHashMap && converted.get("a") instanceof ArrayList);
    assertEquals(Map.of("a", List.of(1, 2)), converted);
    assertEquals(List.of("UNKNOWN", 3), KIND_TRANSFORM.convert(new Object[] {ReturnType.UNKNOWN, 3}));
    assertNull(KIND_TRANSFORM.convert(null));
    // KIND_FOUR returns its input unchanged.
    assertSame(ctx, KIND_FOUR.convert(ctx));
    assertEquals(ReturnType.UNKNOWN, KIND_TRANSFORM.getReturnType());
    assertEquals(ReturnType.NATIVE_ARRAY_BUFFER, h.getReturnType());
    assertEquals("Default stack-based caller finder", KIND_STACK_FINDER.toString());
  }

  @Test public void bytesRetryPolicyAndClock() {
    byte[] one = {1};
    // castToBytes returns the same array or null, and throws for a non-array.
    assertSame(one, h.castToBytes(one));
    assertNull(h.castToBytes(null));
    assertThrows(ClassCastException.class, () -> h.castToBytes("s"));
    // copyRange copies length bytes from the offset: offset 2, length 3 of 10..15 gives 12, 13,
    // 14. A negative length or a range past the end throws.
    assertArrayEquals(new byte[] {12, 13, 14}, h.copyRange(new byte[] {10, 11, 12, 13, 14, 15}, 2, 3));
    assertThrows(NegativeArraySizeException.class, () -> h.copyRange(new byte[6], 0, -1));
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> h.copyRange(new byte[6], 5, 3));
    // This instance refuses retries, so copy returns itself and both getDelay and update throw.
    assertFalse(h.canRetry());
    assertSame(h, h.copy());
    assertEquals("Should not retrieve delay as canRetry is: false", assertThrows(IllegalStateException.class, h::getDelay).getMessage());
    assertEquals("Should not update as canRetry is: false", assertThrows(IllegalStateException.class, h::update).getMessage());
    // now reads the wall clock in milliseconds.
    long before = System.currentTimeMillis(), now = h.now();
    assertTrue(before <= now && now <= System.currentTimeMillis());
  }

  @Test public void rpcResponseAndChildren() throws Exception {
    Bundle b = new Bundle();
    b.putInt("a", 1);
    // then returns a completed task's Bundle. A failed task's exception is wrapped as the cause of
    // an IOException reading SERVICE_NOT_AVAILABLE.
    assertSame(b, h.then(TaskFactory.completed(b)));
    PendingTask failed = new PendingTask();
    Exception e = new Exception();
    failed.setException(e);
    IOException io = assertThrows(IOException.class, () -> h.then(failed));
    assertTrue("SERVICE_NOT_AVAILABLE".equals(io.getMessage()) && e == io.getCause());
    // transform yields the Bundle, or null once it holds the google.messenger key or is itself
    // null.
    assertSame(b, h.transform(b).getResult());
    b.putString("google.messenger", "m");
    assertNull(h.transform(b).getResult());
    assertNull(h.transform(null).getResult());
    ArrayList kids = new ArrayList(List.of(new TreeNode("a", new ArrayList()), new TreeNode("b", new ArrayList())));
    // The collection kind lists a node's direct child names; the default instance returns a
    // holder's source items.
    assertEquals(List.of("a", "b"), KIND_COLLECTION.childrenOf(new TreeNode("root", kids)));
    assertEquals(List.of("p", "q"), h.childrenOf(new ItemHolder(new ItemSource(List.of("p", "q")))));
  }

  @Test public void assetExistsChecksAssetResourceThenFile() throws Exception {
    File dir = Files.createTempDirectory("cee").toFile();
    // android_asset URIs are checked against APK assets, and this resource URI reports false. A
    // plain name resolves as a file in the directory, and null gives false.
    assertTrue(assetExists(ctx, dir, "file:///android_asset/composite.txt"));
    assertFalse(assetExists(ctx, dir, "file:///android_asset/none.txt"));
    assertFalse(assetExists(ctx, dir, "android.resource://p/raw/beep"));
    assertFalse(assetExists(ctx, dir, "x.png"));
    new File(dir, "x.png").createNewFile();
    assertTrue(assetExists(ctx, dir, "x.png"));
    assertFalse(assetExists(ctx, dir, null));
  }

  @Test public void resumeAndRetryDecisions() {
    // At the default API level, resume is unsupported.
    assertFalse(isResumeSupported(1, true));
    long s5 = 5_000_000_000L, s10 = 10_000_000_000L;
    // Code 0 retries on attempt 1 but not 2. Exactly 10 s elapsed still retries, while 1 ns more
    // does not. A 3 s limit stops the retry at 5 s, the first flag blocks a retry, and code 10 is
    // refused while 9 is allowed. Code 0 also logs an unexpected-error line.
    assertEquals(List.of(true, false, true, false, false, true, false, true, false, false), List.of(r(0, 1, s5), r(0, 2, s5), r(2, 7, s10),
        r(2, 7, s10 + 1), shouldRetry(2, 0, s5, false, false, new TimeDuration(3_000_000_000L)), shouldRetry(1, 5, 0, false, true, null),
        shouldRetry(3, 2, 0, true, false, null), r(3, 2, 0), r(10, 0, 0), r(9, 0, 0)));
    assertEquals("Unexpected CameraError: 0", lastLog("CXCP"));
    // SDK_INT is forced to 30 and restored to 35 in finally.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
    try {
      assertTrue(isResumeSupported(1, true));
      assertFalse(isResumeSupported(3, true));
      assertFalse(isResumeSupported(1, false));
      // At level 30, code 1 with the second flag retries even after 1.8e12 ns and logs that active
      // resume mode is on.
      assertTrue(shouldRetry(1, 0, 1_800_000_000_000L, false, true, null));
      assertEquals("shouldRetry: Active resume mode is activated", lastLog("CXCP"));
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }
  }

  @Test public void downloaderAndSignatures() throws Exception {
    DownloaderBuilder b = new DownloaderBuilder();
    b.endpoint = "https://e";
    b.cacheSize = 5;
    // createDownloader copies endpoint and cache size from the builder and gives each result its
    // own executor.
    Downloader d = h.createDownloader(b);
    assertEquals("https://e", d.request.endpoint);
    assertEquals(5, d.cache.cacheSize);
    assertNotSame(d.executor, h.createDownloader(b).executor);
    PackageInfo pi = new PackageInfo();
    pi.packageName = "p.q";
    pi.signatures = new Signature[] {new Signature("abcd")};
    PackageManager pm = ctx.getPackageManager();
    Shadows.shadowOf(pm).installPackage(pi);
    // Returns the installed package's signatures, and throws NameNotFoundException for an unknown
    // name.
    assertArrayEquals(pi.signatures, h.getSignatures(pm, "p.q"));
    assertThrows(PackageManager.NameNotFoundException.class, () -> h.getSignatures(pm, "no.such"));
  }

  @Test public void copyEmbeddedAssetWritesAndHashes() throws Exception {
    File dest = File.createTempFile("cee", ".bin");
    EmbeddedAsset a = new EmbeddedAsset();
    a.name = "logo";
    // With neither an asset path nor resource data, copyEmbeddedAsset logs an error and returns
    // null.
    assertNull(copyEmbeddedAsset(a, dest, ctx));
    assertEquals("Failed to copy embedded asset logo from APK assets or resources because not enough information was provided.", lastLog("ErrorReporter"));
    a.assetPath = "composite.txt";
    // It returns the SHA-256 of the bytes written, here abc.
    assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("abc".getBytes()), copyEmbeddedAsset(a, dest, ctx));
    assertEquals("abc", new String(Files.readAllBytes(dest.toPath())));
    a.assetPath = "missing.txt";
    // A missing asset throws IOException. A missing raw resource is logged, then throws
    // NotFoundException.
    assertThrows(IOException.class, () -> copyEmbeddedAsset(a, dest, ctx));
    a.assetPath = null;
    a.resourceType = "raw";
    a.resourceName = "beep";
    assertThrows(Resources.NotFoundException.class, () -> copyEmbeddedAsset(a, dest, ctx));
    assertEquals("Failed to copy resource asset raw/beep", lastLog("ee5"));
  }
}
