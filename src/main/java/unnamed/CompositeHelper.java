/*
 * Gathers many small single-method interfaces into one class. The final `kind` field, fixed by the
 * constructor, picks the branch in the switch-based methods `convert`, `getReturnType`,
 * `childrenOf` and `toString`; other methods ignore it. Shared static instances exist for kinds 2
 * to 9. As a retry policy it refuses to retry: `canRetry` is false, and `getDelay` and `update`
 * throw. The static helpers check whether an embedded asset exists, copy one into storage, and
 * decide whether a camera error should be retried.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompositeHelper implements ReturnValueConverter, ByteArrayCaster, RetryPolicy, ByteRangeCopier, TimeSource, LibraryLoader, ResponseContinuation, ResponseTransformer, ChildIterableProvider, CallerFinder {

    /**
     * Matches the kind that the `Set` constructor assigns.
     */
    public static final int NONE_KIND = 0;

    /**
     * Fixed for the instance's lifetime, so a shared instance behaves the same for every caller.
     */
    public final int kind;

    public static final DefaultProvider DEFAULT_INSTANCE = new DefaultProvider();
    /**
     * Each instance serves any caller that needs its kind's behavior. For example, kind 2 selects
     * the `TreeNode` branch of `childrenOf`, and kind 7 gives the caller-finder text from
     * `toString`.
     */
    public static final CompositeHelper KIND_COLLECTION = new CompositeHelper(2);
    public static final CompositeHelper KIND_TRANSFORM = new CompositeHelper(3);
    public static final CompositeHelper KIND_FOUR = new CompositeHelper(4);
    public static final CompositeHelper KIND_FIVE = new CompositeHelper(5);
    public static final CompositeHelper KIND_SIX = new CompositeHelper(6);
    public static final CompositeHelper KIND_STACK_FINDER = new CompositeHelper(7);
    public static final CompositeHelper KIND_EIGHT = new CompositeHelper(8);
    public static final CompositeHelper KIND_NINE = new CompositeHelper(9);

    /**
     * Only an empty set lets construction finish; the result has kind 0, so every switch takes its
     * default branch.
     */
    public CompositeHelper(Set set) {
        this.kind = 0;
        new HashMap();
        new HashMap();
        // Any supplied element is rejected.
        Iterator it = set.iterator();
        if (it.hasNext()) {
            throw IterationErrors.unexpectedElement(it);
        }
    }

    /**
     * Kind 3 hands the value to `NativeValues.convert` with mode 2; every other kind returns the
     * argument unchanged.
     */
    @Override
    public Object convert(Object obj) {
        switch (this.kind) {
            case 3:
                return NativeValues.convert(2, obj);
            default:
                return obj;
        }
    }

    /**
     * A null argument passes through, and any non-array value raises `ClassCastException`.
     */
    @Override
    public Object castToBytes(Object obj) {
        return (byte[]) obj;
    }

    /**
     * Copies `length` bytes starting at `offset`; for example, offset 4 and length 3 take source
     * bytes 4, 5 and 6. A range past the end of the source throws rather than padding.
     */
    @Override
    public byte[] copyRange(byte[] source, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(source, offset, copy, 0, length);
        return copy;
    }

    /**
     * Callers must check this before `getDelay` or `update`, since both throw while it is false.
     */
    @Override
    public boolean canRetry() {
        return false;
    }

    /**
     * Returning the same instance is enough because the policy holds no changing state.
     */
    @Override
    public RetryPolicy copy() {
        return this;
    }

    @Override
    public long now() {
        return System.currentTimeMillis();
    }

    /**
     * A failed load throws `UnsatisfiedLinkError` instead of returning false.
     */
    @Override
    public boolean loadLibrary(String libName) {
        System.loadLibrary(libName);
        return true;
    }

    @Override
    public Object then(TaskResult result) throws IOException {
        if (result.isSuccessful()) {
            return (Bundle) result.getResult();
        }
        // The message is written only when debug logging is enabled for the tag.
        if (Log.isLoggable("Rpc", Log.DEBUG)) {
            Log.d("Rpc", "Error making request: ".concat(String.valueOf(result.getException())));
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", result.getException());
    }

    @Override
    public PendingTask transform(Object obj) {
        Bundle bundle = (Bundle) obj;
        int counter = Rpc.requestCounter;
        // A bundle carrying the "google.messenger" key yields a completed task with a null result
        // instead of the bundle.
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return TaskFactory.completed(null);
        }
        return TaskFactory.completed(bundle);
    }

    /**
     * Mirrors `convert`: kind 3 reports `UNKNOWN`, and all other kinds report a native array
     * buffer.
     */
    @Override
    public ReturnType getReturnType() {
        switch (this.kind) {
            case 3:
                return ReturnType.UNKNOWN;
            default:
                return ReturnType.NATIVE_ARRAY_BUFFER;
        }
    }

    /**
     * Checks the asset path first, then the resource name and type. If both of those fail, it
     * checks uri as a file under the given directory. A null uri gives false.
     */
    public static boolean assetExists(Context context, File directory, String uri) {
        // Calling `getClass` throws `NullPointerException` for a null context.
        context.getClass();
        if (uri == null) {
            return false;
        }
        AssetLocation location = AssetLocations.parse(uri);
        String assetPath = location.assetPath;
        String resourceType = location.resourceType;
        String resourceName = location.resourceName;
        if (assetPath != null) {
            try {
                // Opening and closing the stream proves the asset exists. An `IOException` falls
                // through to the file check, and the resource lookup is skipped whenever an asset
                // path was parsed.
                context.getAssets().open(assetPath).close();
                return true;
            } catch (IOException ignored) {
            }
        } else if (resourceType != null && resourceName != null && context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName()) != 0) {
            return true;
        }
        // A relative uri is resolved under `directory`, so "a/b.png" tests `directory/a/b.png`.
        return new File(directory, uri).exists();
    }

    /**
     * For example, error 2 while foreground gives true on API 30 and false on API 33.
     */
    public static boolean isResumeSupported(int errorCode, boolean isForeground) {
        if (isForeground) {
            int sdk = Build.VERSION.SDK_INT;
            // Resume needs isForeground, an API level from 29 through 32, and an error of kind 1, 2 or 6.
            if (29 <= sdk && sdk < 33 && (errorCode == 1 || errorCode == 2 || errorCode == 6)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The elapsed-time check comes first, then the error code decides. Codes 2 and 4–7 always
     * retry within the limit; codes 0, 8 and 11 allow a retry only when attempts is 1 or less;
     * code 10 never retries; unlisted codes are logged and refused.
     */
    public static boolean shouldRetry(int errorCode, int attempts, long elapsed, boolean camerasDisconnected, boolean isForeground, TimeDuration timeout) {
        boolean resumeMode = isResumeSupported(errorCode, isForeground);
        if (resumeMode) {
            Log.d("CXCP", "shouldRetry: Active resume mode is activated");
        }
        // Active resume mode allows a longer retry window; a shorter supplied timeout wins.
        long limit = !resumeMode ? 10000000000L : 1800000000000L;
        if (timeout != null) {
            long value = timeout.value;
            // The compare result is not -1 when the limit is at least the supplied value, so an
            // equal timeout also replaces the limit.
            if (TimeDuration.compare(limit, value) != -1) {
                limit = value;
            }
        }
        // Elapsed time exactly equal to the limit still continues to the error-code checks.
        if (TimeDuration.compare(elapsed, limit) > 0) {
            return false;
        }
        switch (errorCode) {
            case 0:
                return attempts <= 1;
            case 1:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? attempts <= 1 : true;
            case 2:
                break;
            case 3:
                // For example, code 3 with attempts 4 retries when the cameras are still connected
                // and stops once they are disconnected.
                return !camerasDisconnected ? true : attempts <= 1;
            case 4:
            case 5:
            case 6:
            case 7:
                break;
            case 8:
                return attempts <= 1;
            case 10:
                return false;
            case 11:
                return attempts <= 1;
            default:
                Log.e("CXCP", "Unexpected CameraError: " + CameraErrorInfo.lastError);
                return false;
        }
        return true;
    }

    /**
     * Throws unconditionally, matching the false answer from `canRetry`.
     */
    @Override
    public int getDelay() {
        throw new IllegalStateException("Should not retrieve delay as canRetry is: false");
    }

    public CompositeHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Each call creates its own single-thread executor and passes it to the new `Downloader`,
     * together with the request and cache settings taken from the builder.
     */
    public Downloader createDownloader(DownloaderBuilder builder) {
        RequestSettings requestSettings = new RequestSettings(builder.endpoint, builder.headers, builder.timeout, builder.logger);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CacheSettings cacheSettings = new CacheSettings(builder.cacheDir, builder.cacheSize, builder.cachePolicy);
        return new Downloader(requestSettings, builder.client, cacheSettings, builder.listener, builder.logger, executor);
    }

    @Override
    public Iterable childrenOf(Object parent) {
        switch (this.kind) {
            case 2:
                TreeNode node = (TreeNode) parent;
                int state = TreeNodes.state;
                Collection collection = node.children();
                // The list is presized from the child collection, or to 10 when `sizeOrDefault`
                // falls back to its default.
                ArrayList list = new ArrayList(CollectionUtils.sizeOrDefault(collection, 10));
                for (TreeNode child : (ArrayList<TreeNode>) collection) {
                    list.add(child.value());
                }
                return list;
            default:
                ItemHolder holder = (ItemHolder) parent;
                PropertyReference[] properties = PropertyRegistry.delegatedProperties;
                return (Iterable) holder.getSource().items();
        }
    }

    /**
     * `NameNotFoundException` from the package manager propagates to the caller when the package
     * is not installed.
     */
    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        // Without PackageManager.GET_SIGNATURES the signatures field is not filled.
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    @Override
    public RetryPolicy update() {
        throw new IllegalStateException("Should not update as canRetry is: false");
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 7:
                return "Default stack-based caller finder";
            default:
                return super.toString();
        }
    }

    /**
     * Both null checks run before any branch, so a null asset or context throws
     * `NullPointerException` immediately.
     */
    public static byte[] copyEmbeddedAsset(EmbeddedAsset embedAsset, File storageDir, Context context) throws IOException {
        embedAsset.getClass();
        context.getClass();
        if (embedAsset.assetPath != null) {
            // The asset path wins when present. Try-with-resources closes the stream, and any
            // failure is logged and rethrown unchanged.
            try (InputStream inputStream = context.getAssets().open(embedAsset.assetPath)) {
                return StreamFiles.copyToFile(inputStream, storageDir, null);
            } catch (Exception e) {
                Log.e("ee5", "Failed to copy asset " + embedAsset.assetPath, e);
                throw e;
            }
        }
        // Without an asset path, both the resource name and type are needed; otherwise the problem
        // is reported and null is returned instead of throwing.
        if (embedAsset.resourceName == null || embedAsset.resourceType == null) {
            ErrorReporter.report(StringFormatter.concat("Failed to copy embedded asset ", embedAsset.name, " from APK assets or resources because not enough information was provided."));
            return null;
        }
        int identifier = context.getResources().getIdentifier(embedAsset.resourceName, embedAsset.resourceType, context.getPackageName());
        // A missing resource gives identifier 0, so `openRawResource` throws; that exception is
        // logged and rethrown like a copy failure.
        try (InputStream inputStream = context.getResources().openRawResource(identifier)) {
            return StreamFiles.copyToFile(inputStream, storageDir, null);
        } catch (Exception e) {
            Log.e("ee5", "Failed to copy resource asset " + embedAsset.resourceType + "/" + embedAsset.resourceName, e);
            throw e;
        }
    }
}
