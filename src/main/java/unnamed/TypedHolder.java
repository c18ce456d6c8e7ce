/*
 * A single class that implements many unrelated callback, provider and parser interfaces by
 * holding one untyped value together with an int type code. Each method casts that value to the
 * class it needs, so a holder supports only the methods that match what its constructor stored;
 * any other call fails with ClassCastException. The largest group reads notification fields from a
 * Bundle: every lookup goes through getStringWithFallback, and the JSON, integer, long and
 * localization helpers build on it, logging a warning and returning null on bad input. Other
 * methods validate a detent list, find a browser package that offers a Custom Tabs service, build
 * loggers, recover missing native libraries, and forward camera, codec, bitmap, font and
 * suspended-call results to the held object.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import expo.modules.camera.ExpoCameraView;
import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.exception.UnexpectedException;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;

public class TypedHolder implements OptionalFunction, ElementParser, ClassResolver, SourceProvider, Lockable, ResultCallback, InstanceProvider, PictureSavedListener, AudioSinkListener, BundleResolver, ThumbnailCursorSource, ResourceWrapperFactory, CompletionListener, LibraryRecoveryStrategy, BufferRewinder, ElementHandler {
    /**
     * Shared logger that createLoggerFor returns when the level is disabled, so chained logging
     * calls on it do nothing.
     */
    public static final NoOpApi NO_OP = new NoOpApi(16);
    /**
     * Single-column projection used by queryThumbnail.
     */
    public static final String[] PROJECTION = {"_data"};
    /**
     * Set by each constructor; only onBitmapReady and onException read it, and both branch on the
     * value 14.
     */
    public final int type;
    /**
     * Its runtime class depends on the constructor used, and each method casts it to the class
     * that method expects.
     */
    public final Object value;

    /**
     * Accepts either the single value -1 or one to three numbers, each in [0.0, 1.0] and strictly
     * ascending. For example, [0.3, 0.6, 1.0] passes. [0.5, 0.5] fails the order check because
     * de-duplication leaves [0.5]. [0.6, 0.3] fails because the sorted copy is [0.3, 0.6].
     */
    public TypedHolder(List list) {
        this.type = 16;
        Objects.requireNonNull(list);
        List detents = ListUtils.toList(list);
        this.value = detents;
        if (detents.isEmpty()) {
            ArgumentErrors.fail("[RNScreens] At least one detent must be provided.");
            throw null;
        }
        if (((List) this.value).size() > 3) {
            StateErrors.fail(StringFormatter.join(((List) this.value).size(), "[RNScreens] Maximum of 3 detents supported, got ", "."));
            throw null;
        }
        // A lone -1 skips the range and order checks, since -1 would fail the range check.
        if (isFullDetentOnly()) {
            return;
        }
        // Elements are read as Number, so a non-numeric element throws ClassCastException here.
        Iterator<Number> it = ((List) this.value).iterator();
        while (it.hasNext()) {
            double doubleValue = it.next().doubleValue();
            if (!(0.0d <= doubleValue && doubleValue <= 1.0d)) {
                CoroutineErrors.failWithValue("[RNScreens] Detent values must be within 0.0 and 1.0, got ", doubleValue);
                throw null;
            }
        }
        // Sorted, de-duplicated copy must equal the original list for strictly ascending detents
        if (!StringEquality.areEqual(this.value, ListUtils.sorted(ListUtils.toList(ListUtils.toSet((Iterable) this.value))))) {
            ArgumentErrors.fail("[RNScreens] Detents must be sorted in strictly ascending order.");
            throw null;
        }
    }

    /**
     * Checks the key under both the short and the long prefix; only the exact string "1" counts,
     * so "true" gives false.
     */
    public static boolean hasNotificationFlag(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * The prefix is six characters long, so "gcm.n.title" becomes "title"; keys without the prefix
     * come back unchanged.
     */
    public static String stripNotificationPrefix(String str) {
        return str.startsWith("gcm.n.") ? str.substring(6) : str;
    }

    /**
     * Takes the stack of a fresh Throwable, finds the frame that called into TypedHolder, and
     * names a java.util.logging Logger after that frame's class, with '$' replaced by '.' (so
     * "a.B$C" becomes "a.B.C"). The result has type 0 and holds the wrapped logger. If no caller
     * frame exists, failState is called and null is returned.
     */
    public static TypedHolder forEnclosingClass() {
        LogPlatform platform = PlatformProvider.PLATFORM;
        // The result of getClass is discarded; the call only throws NullPointerException if the
        // field is null.
        platform.callerFinder.getClass();
        StackTraceElement caller = StackInspector.findCallerOf(TypedHolder.class, new Throwable(), 1);
        if (caller != null) {
            String className = caller.getClassName();
            platform.backendFactory.getClass();
            Logger logger = Logger.getLogger(className.replace('$', '.'));
            return new TypedHolder(0, new JulLoggerHolder(logger));
        }
        CoroutineErrors.failState("no caller found on the stack for: ".concat(TypedHolder.class.getName()));
        return null;
    }

    /**
     * Only the child names "d1" and "d2" get a reader, with index 0 and 1; any other name gets
     * null.
     */
    @Override
    public ElementReader createHandler(ElementKey key) {
        String name = key.name();
        if ("d1".equals(name)) {
            return new NestedReader(this, 0);
        }
        if ("d2".equals(name)) {
            return new NestedReader(this, 1);
        }
        return null;
    }

    /**
     * Puts the system's resolved handler for an http VIEW intent first, then tries each candidate
     * in order and returns the first package with a service that handles the Custom Tabs action.
     * The list is queried when null is passed. A package listed twice does no harm because the
     * first match returns. Returns null when nothing matches.
     */
    public String findCustomTabsPackage(ArrayList arrayList) throws PackageManagerUnavailableException {
        if (arrayList == null) {
            arrayList = queryBrowserPackages();
        }
        PackageManager packageManager = ((ActivityProvider) this.value).getActivity().getPackageManager();
        // With flags 0, this gives the activity the system would pick for a plain http link, or
        // null.
        ResolveInfo resolveActivity = packageManager.resolveActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://")), 0);
        if (resolveActivity != null) {
            // One extra slot for the prepended default package.
            ArrayList arrayList2 = new ArrayList(arrayList.size() + 1);
            arrayList2.add(resolveActivity.activityInfo.packageName);
            arrayList2.addAll(arrayList);
            arrayList = arrayList2;
        }
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            intent.setPackage(str);
            if (packageManager.resolveService(intent, 0) != null) {
                return str;
            }
        }
        // From API 30, package visibility rules can hide other apps' services unless they are
        // declared in the manifest, which is why only those versions log the hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.w("CustomTabsClient", "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName.");
        }
        return null;
    }

    /**
     * True for "1" or for "true" in any letter case. A missing key gives null, and
     * Boolean.parseBoolean(null) is false.
     */
    public boolean getBooleanFlag(String str) {
        String stringWithFallback = getStringWithFallback(str);
        return "1".equals(stringWithFallback) || Boolean.parseBoolean(stringWithFallback);
    }

    /**
     * Keeps only the keys starting with "google.c.a." and the key "from". The loop reads the key
     * set of the original bundle and removes keys from the copy, so the set being iterated is
     * never modified.
     */
    public Bundle copyFilteredBundle() {
        Bundle bundle = new Bundle((Bundle) this.value);
        for (String str : ((Bundle) this.value).keySet()) {
            if (!str.startsWith("google.c.a.") && !str.equals("from")) {
                bundle.remove(str);
            }
        }
        return bundle;
    }

    /**
     * Recursive. For a nested class, it resolves the enclosing class first, then looks up this
     * class by simple name in the enclosing class's inner-classes scope. For a top-level class, it
     * searches the first package fragment of the parent package. Returns null when a lookup fails,
     * and also when there is neither an enclosing class nor a qualified name.
     */
    public ClassModel resolveDeclaringClass(JavaClassRef classRef) {
        // Throws NullPointerException for a null argument before any field is read.
        classRef.getClass();
        QualifiedName fqName = classRef.fqName();
        Class<?> declaringClass = classRef.javaClass.getDeclaringClass();
        JavaClassRef outerRef = declaringClass != null ? new JavaClassRef(declaringClass) : null;
        if (outerRef != null) {
            ClassModel outerClass = resolveDeclaringClass(outerRef);
            ScopeModel scope = outerClass != null ? outerClass.innerClassesScope() : null;
            ClassifierModel classifier = scope != null ? scope.findClassifier(classRef.name(), LookupSource.FROM_JAVA_LOADER) : null;
            // instanceof is false for null, so a failed lookup falls through to return null.
            if (classifier instanceof ClassModel) {
                return (ClassModel) classifier;
            }
        } else if (fqName != null) {
            JavaPackageFragment fragment = (JavaPackageFragment) ListUtils.firstOrNull(SingletonListFactory.of(((FragmentProvider) this.value).getFragments(fqName.parent())));
            if (fragment != null) {
                JavaClassesScope classes = fragment.scope.classes;
                return classes.findClass(classRef.name(), classRef);
            }
        }
        return null;
    }

    /**
     * Asks the wrapped Logger whether the level is enabled; if not, returns the shared no-op so
     * callers need no level check of their own.
     */
    public LogApi createLoggerFor(Level level) {
        JulLoggerHolder holder = (JulLoggerHolder) this.value;
        boolean loggable = holder.logger.isLoggable(level);
        holder.logger.getName();
        PlatformProvider.PLATFORM.configuration.getClass();
        if (!loggable) {
            return NO_OP;
        }
        return new LevelLogCall(this, level);
    }

    /**
     * Builds a VIEW intent for an https URI and collects the package of every activity that can
     * handle it. The LinkedHashSet drops a package with several matching activities while keeping
     * the query order. Throws when there is no PackageManager.
     */
    public ArrayList queryBrowserPackages() throws PackageManagerUnavailableException {
        Intent intent = new TabsIntentBuilder().build().intent;
        intent.setData(Uri.parse("https://expo.dev"));
        PackageManager packageManager = ((ActivityProvider) this.value).getActivity().getPackageManager();
        if (packageManager != null) {
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            Iterator<ResolveInfo> it = queryIntentActivities.iterator();
            while (it.hasNext()) {
                String str = it.next().activityInfo.packageName;
                linkedHashSet.add(str);
            }
            return new ArrayList(linkedHashSet);
        }
        throw new PackageManagerUnavailableException();
    }

    @Override
    public ByteSource createSource() {
        // Wraps the held byte array in a new source on each call.
        return new ByteArraySource((byte[]) this.value);
    }

    /**
     * For key "gcm.n.title" this reads "gcm.n.title_loc_key", including its long-prefix fallback.
     */
    public String getLocalizationKey(String str) {
        return getStringWithFallback(str.concat("_loc_key"));
    }

    /**
     * Lookup order: the literal value, then the string resource named by the localization key in
     * packageName, formatted with the localization args. Any miss returns null so the caller uses
     * its default.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        // An empty literal value is treated as missing and does not stop the resource lookup.
        String stringWithFallback = getStringWithFallback(key);
        if (!TextUtils.isEmpty(stringWithFallback)) {
            return stringWithFallback;
        }
        String localizationKey = getLocalizationKey(key);
        if (TextUtils.isEmpty(localizationKey)) {
            return null;
        }
        // getIdentifier returns 0 when no string resource of that name exists in the package.
        int identifier = resources.getIdentifier(localizationKey, "string", packageName);
        if (identifier == 0) {
            Log.w("NotificationParams", stripNotificationPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        Object[] localizationArgs = getLocalizationArgs(key);
        if (localizationArgs == null) {
            // Without arguments the resource text is returned unformatted.
            return resources.getString(identifier);
        }
        try {
            // Formats the resource with the arguments; a format needing more arguments than were
            // given throws MissingFormatArgumentException, which is logged and turned into null.
            return resources.getString(identifier, localizationArgs);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(localizationArgs) + " Default value will be used.", e);
            return null;
        }
    }

    @Override
    public void onPictureResult(Bundle bundle) {
        ((ExpoCameraView) this.value).onPictureSaved(bundle);
    }

    @Override
    public void onTransition(ElementKey key, ParserState state, ElementKey nextKey) {
    }

    @Override
    public void lock() {
        ((ReentrantLock) this.value).lock();
    }

    /**
     * Type 14 ignores the bitmap. Otherwise the method sets progress to 50 and describes the
     * bitmap as a raw image with its size and SDR colour. It reports that format as track 2 to the
     * listener, then submits a task with the bitmap and the output format. The output format
     * switches to the jpeg_r type only when HDR is enabled on API 34 or later and the bitmap has a
     * gainmap.
     */
    @Override
    public void onBitmapReady(Object obj) {
        switch (this.type) {
            case 14:
                return;
            default:
                Bitmap bitmap = (Bitmap) obj;
                ((BitmapFrameSource) this.value).progress = 50;
                FormatBuilder formatBuilder = new FormatBuilder();
                formatBuilder.height = bitmap.getHeight();
                formatBuilder.width = bitmap.getWidth();
                formatBuilder.sampleMimeType = MimeNormalizer.normalize("image/raw");
                formatBuilder.colorInfo = ColorDescriptor.SDR_DEFAULT;
                TrackFormat format = new TrackFormat(formatBuilder);
                TrackFormat outputFormat;
                // hasGainmap exists only from API 34; the && order keeps it from being called on
                // older versions.
                if (((BitmapFrameSource) this.value).hdrEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && bitmap.hasGainmap()) {
                    FormatBuilder gainmapBuilder = format.buildUpon();
                    gainmapBuilder.sampleMimeType = MimeNormalizer.normalize("image/jpeg_r");
                    outputFormat = new TrackFormat(gainmapBuilder);
                } else {
                    outputFormat = format;
                }
                try {
                    ((BitmapFrameSource) this.value).listener.onTrackFormat(2, format);
                    ((BitmapFrameSource) this.value).executor.submit(new TaskRunnable(this, bitmap, outputFormat, 26));
                    return;
                } catch (RuntimeException e) {
                    ((BitmapFrameSource) this.value).listener.onError(ProcessingException.create(1000, e));
                    return;
                }
        }
    }

    @Override
    public void onCancel() {
    }

    /**
     * Always logs the error, but posts it to listeners only when the dispatcher has a handler;
     * otherwise the event stops at the log.
     */
    public void onAudioSinkError(Exception exc) {
        Log.e("MediaCodecAudioRenderer", "Audio sink error", exc);
        AudioEventDispatcher dispatcher = ((AudioRenderer) this.value).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, exc, 8));
        }
    }

    /**
     * Expects a three-element JSON array of a colour string and two ints, for example ["#FF0000",
     * 100, 200], which gives {0xFFFF0000, 100, 200}. A wrong length, an unparsable colour, or a
     * colour equal to the rejected constant logs a warning and returns null. optInt yields 0 for
     * non-numeric entries.
     */
    public int[] getLightSettings() {
        JSONArray jsonArray = getJsonArray("gcm.n.light_settings");
        if (jsonArray == null) {
            return null;
        }
        int[] iArr = new int[3];
        try {
            if (jsonArray.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            // Color.parseColor throws IllegalArgumentException for an unknown colour string, which
            // the second catch handles.
            int parseColor = Color.parseColor(jsonArray.optString(0));
            if (parseColor == -16777216) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            iArr[0] = parseColor;
            iArr[1] = jsonArray.optInt(1);
            iArr[2] = jsonArray.optInt(2);
            return iArr;
        } catch (JSONException unused) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". Skipping setting LightSettings");
            return null;
        } catch (IllegalArgumentException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". " + e.getMessage() + ". Skipping setting LightSettings");
            return null;
        }
    }

    /**
     * Converts every element with optString, so ["a", 2] becomes {"a", "2"}; the result is used as
     * format arguments in getLocalizedString.
     */
    public Object[] getLocalizationArgs(String str) {
        JSONArray jsonArray = getJsonArray(str.concat("_loc_args"));
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        String[] strArr = new String[length];
        for (int i = 0; i < length; i++) {
            strArr[i] = jsonArray.optString(i);
        }
        return strArr;
    }

    /**
     * Missing or empty gives null; text that is not a long logs a warning and gives null.
     */
    public Long getEventTime() {
        String stringWithFallback = getStringWithFallback("gcm.n.event_time");
        if (TextUtils.isEmpty(stringWithFallback)) {
            return null;
        }
        try {
            return Long.valueOf(Long.parseLong(stringWithFallback));
        } catch (NumberFormatException unused) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix("gcm.n.event_time") + "(" + stringWithFallback + ") into a long");
            return null;
        }
    }

    @Override
    public ElementHandler createInstance(ParserState state, ElementKey key) {
        return null;
    }

    /**
     * Type 14 sends the error to the codec callback's listener with code 1 for a
     * MediaCodec.CodecException and code 0 for anything else. Every other type reports a
     * ProcessingException with code 2000 to the bitmap source's listener.
     */
    @Override
    public void onException(Throwable th) {
        int i = this.type;
        Object obj = this.value;
        switch (i) {
            case 14:
                boolean z = th instanceof MediaCodec.CodecException;
                CodecErrorListener errorListener = ((CodecCallbackHolder) obj).errorListener;
                if (z) {
                    errorListener.onError(1, th.getMessage(), (MediaCodec.CodecException) th);
                    return;
                } else {
                    errorListener.onError(0, th.getMessage(), th);
                    return;
                }
            default:
                ((BitmapFrameSource) obj).listener.onError(ProcessingException.create(2000, th));
                return;
        }
    }

    /**
     * Each call builds a new component for the held context, so callers get no shared instance.
     */
    @Override
    public Object get() {
        Context context = ((ContextHolder) this.value).context;
        CompositeHelper compositeHelper = new CompositeHelper(26);
        SupportHelper supportHelper = new SupportHelper(25);
        return new ContextComponent(context, compositeHelper, supportHelper, 22);
    }

    /**
     * Needs at least two entries; for example "[0,200,100]" gives {0, 200, 100}, while "[500]"
     * logs a warning and gives null. optLong turns non-numeric entries into 0.
     */
    public long[] getVibrateTimings() {
        JSONArray jsonArray = getJsonArray("gcm.n.vibrate_timings");
        if (jsonArray == null) {
            return null;
        }
        try {
            if (jsonArray.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = jsonArray.length();
            long[] jArr = new long[length];
            for (int i = 0; i < length; i++) {
                jArr[i] = jsonArray.optLong(i);
            }
            return jArr;
        } catch (NumberFormatException | JSONException unused) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + jsonArray + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    /**
     * Tries the exact key first. Only when it is absent and starts with "gcm.n." does it try the
     * "gcm.notification." form. If that form is absent too, the original key is read, which yields
     * null.
     */
    public String getStringWithFallback(String str) {
        Bundle bundle = (Bundle) this.value;
        if (!bundle.containsKey(str) && str.startsWith("gcm.n.")) {
            String replace = str.startsWith("gcm.n.") ? str.replace("gcm.n.", "gcm.notification.") : str;
            if (bundle.containsKey(replace)) {
                str = replace;
            }
        }
        return bundle.getString(str);
    }

    /**
     * Refreshes the target only when updateTypeface reports that it accepted the new typeface.
     */
    @Override
    public void onFontLoaded(Typeface typeface) {
        TypefaceTarget target = (TypefaceTarget) this.value;
        if (target.updateTypeface(typeface)) {
            target.refresh(false);
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onResolved(Bundle bundle) {
        ((BundlePromise) this.value).resolve(bundle);
    }

    /**
     * Passes CodedException through, converts ActivityAlreadyStartedException to a CodedException
     * with code "E_ACTIVITY_ALREADY_STARTED" that keeps the message and cause, and wraps anything
     * else in UnexpectedException. It then resumes the suspended call with that failure.
     */
    @Override
    public void onFailure(Exception exc) {
        SuspendedCall call = (SuspendedCall) this.value;
        CodedException codedException = exc instanceof CodedException ? (CodedException) exc : exc instanceof ActivityAlreadyStartedException ? new CodedException("E_ACTIVITY_ALREADY_STARTED", exc.getMessage(), exc.getCause()) : new UnexpectedException(exc);
        call.resumeWith(new FailureResult(codedException));
    }

    /**
     * Acts only on MissingLibraryError and only when the app's native library directory exists.
     * For the first backup source, it lists the libraries absent from that directory; if none are
     * absent, or listing or preparing throws, it returns false. Otherwise it prepares that source.
     * It then sets bit 1 on the flags of every plain directory source and returns true, including
     * when no backup source exists.
     */
    @Override
    public boolean recoverMissingLibraries(UnsatisfiedLinkError unsatisfiedLinkError, NativeLibrarySource[] sources) {
        if (!(unsatisfiedLinkError instanceof MissingLibraryError)) {
            return false;
        }
        Log.e("SoLoader", "Checking /data/app missing libraries.");
        File file = new File(((Context) this.value).getApplicationInfo().nativeLibraryDir);
        if (!file.exists()) {
            Log.e("SoLoader", "Native library directory " + file + " does not exist, exiting /data/app recovery.");
            return false;
        }
        ArrayList arrayList = new ArrayList();
        for (NativeLibrarySource source : sources) {
            if (source instanceof BackupLibrarySource) {
                try {
                    for (LibraryEntry entry : ((BackupLibrarySource) source).getLibraries()) {
                        if (!new File(file, entry.name).exists()) {
                            arrayList.add(entry.name);
                        }
                    }
                    if (arrayList.isEmpty()) {
                        Log.e("SoLoader", "No libraries missing from " + file);
                        return false;
                    }
                    Log.e("SoLoader", "Missing libraries from " + file + ": " + arrayList.toString() + ", will run prepare on tbe backup so source");
                    ((BackupLibrarySource) source).prepare(0);
                } catch (Exception e) {
                    Log.e("SoLoader", "Encountered an exception while recovering from /data/app failure ", e);
                    return false;
                }
                // Only the first backup source is prepared
                break;
            }
        }
        // The OR keeps any flags already set on the directory sources and only adds bit 1.
        for (NativeLibrarySource source2 : sources) {
            if ((source2 instanceof DirectoryLibrarySource) && !(source2 instanceof BackupLibrarySource)) {
                DirectoryLibrarySource directorySource = (DirectoryLibrarySource) source2;
                directorySource.flags |= 1;
            }
        }
        Log.e("SoLoader", "Successfully recovered from /data/app disk failure.");
        return true;
    }

    /**
     * True only for a list of exactly one element equal to -1.
     */
    public boolean isFullDetentOnly() {
        List list = (List) this.value;
        return list.size() == 1 && ((Number) list.get(0)).doubleValue() == -1.0d;
    }

    /**
     * Uses the last detent, which is the largest because the constructor enforces ascending order,
     * and truncates toward zero. For detents [0.25, 0.5] and 333 this gives 0.5 × 333 = 166.5,
     * returned as 166. For the lone -1 it returns -i.
     */
    public int getLargestDetentHeight(int i) {
        List list = (List) this.value;
        return (int) (((Number) list.get(list.size() - 1)).doubleValue() * i);
    }

    @Override
    public LoadedResource wrapResources(LoadedResource resource, LoadOptions options) {
        // A null resource gives null; any other resource is wrapped together with the held
        // Resources.
        Resources resources = (Resources) this.value;
        if (resource == null) {
            return null;
        }
        return new ResourcesBackedResource(resources, resource);
    }

    /**
     * Missing or empty gives null; text that is not an int logs a warning and gives null.
     */
    public Integer getIntegerValue(String str) {
        String stringWithFallback = getStringWithFallback(str);
        if (TextUtils.isEmpty(stringWithFallback)) {
            return null;
        }
        try {
            return Integer.valueOf(Integer.parseInt(stringWithFallback));
        } catch (NumberFormatException unused) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(str) + "(" + stringWithFallback + ") into an int");
            return null;
        }
    }

    /**
     * Shared parser for light settings, vibrate timings and localization arguments: an empty value
     * gives null, and malformed JSON logs a warning and gives null.
     */
    public JSONArray getJsonArray(String str) {
        String stringWithFallback = getStringWithFallback(str);
        if (TextUtils.isEmpty(stringWithFallback)) {
            return null;
        }
        try {
            return new JSONArray(stringWithFallback);
        } catch (JSONException unused) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(str) + ": " + stringWithFallback + ", falling back to default");
            return null;
        }
    }

    @Override
    public void onSettled(ElementKey key, ParserEvent event) {
    }

    /**
     * Dispatches on the element name. "k" maps an Integer through KindType.BY_VALUE, falling back
     * to UNKNOWN. "mv" stores an int[], "xs" stores a non-empty String, and "xi" stores an
     * Integer. Other names, and values of the wrong type, leave the info unchanged.
     */
    @Override
    public void onValue(ElementKey key, Object obj) {
        ParsedInfo info = (ParsedInfo) this.value;
        String name = key.name();
        if ("k".equals(name)) {
            if (obj instanceof Integer) {
                Integer integer = (Integer) obj;
                KindType kind = (KindType) KindType.BY_VALUE.get(integer);
                info.kind = kind == null ? KindType.UNKNOWN : kind;
                return;
            }
        } else if ("mv".equals(name)) {
            if (obj instanceof int[]) {
                info.versions = (int[]) obj;
                return;
            }
        } else if ("xs".equals(name)) {
            if (obj instanceof String) {
                String text = (String) obj;
                if (!text.isEmpty()) {
                    info.text = text;
                    return;
                }
            }
        } else {
            if (!"xi".equals(name)) {
                "pn".equals(name);
                return;
            }
            if (obj instanceof Integer) {
                info.index = (Integer) obj;
            }
        }
    }

    /**
     * Sticky listeners are never removed. Removal locks the listeners collection, so it cannot
     * interleave with other code that synchronizes on the same object.
     */
    public void removeListener(RegisteredListener listener) {
        if (listener.sticky) {
            return;
        }
        ListenerRegistry registry = (ListenerRegistry) this.value;
        synchronized (registry.listeners) {
            registry.listeners.remove(listener);
        }
    }

    @Override
    public OptionalValue apply(Object obj) {
        // A null result from the adapter becomes an empty optional instead of null.
        return Optionals.fromNullable(((FunctionAdapter) this.value).applyRaw(obj));
    }

    /**
     * ReentrantLock.unlock throws IllegalMonitorStateException if the calling thread does not hold
     * the lock, so each call must follow a lock by the same thread.
     */
    @Override
    public void unlock() {
        ((ReentrantLock) this.value).unlock();
    }

    /**
     * Uses the URI's last path segment as the image id, so a URI ending in "/42" selects
     * thumbnails of image 42, limited to rows with kind 1.
     */
    @Override
    public Cursor queryThumbnail(Uri uri) {
        String[] strArr = {uri.getLastPathSegment()};
        return ((ContentResolver) this.value).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION, "kind = 1 AND image_id = ?", strArr, null);
    }

    /**
     * Keeps its own Bundle holding the caller's mappings, so adding or removing keys in the
     * caller's bundle later does not change this holder. A null bundle is rejected.
     */
    public TypedHolder(Bundle bundle) {
        this.type = 26;
        if (bundle != null) {
            this.value = new Bundle(bundle);
        } else {
            CoroutineErrors.failNullParameter("data");
            throw null;
        }
    }

    public TypedHolder(ActivityProvider activityProvider) {
        this.type = 10;
        Objects.requireNonNull(activityProvider);
        this.value = activityProvider;
    }

    /**
     * Performs no checks; the caller must pair the type code with a value of the class that the
     * intended methods cast to.
     */
    public TypedHolder(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }

    @Override
    public void onSuccess() {
        ((SuspendedCall) this.value).resumeWith(Unit.INSTANCE);
    }

    /**
     * Only the position is reset to 0; the limit and contents are left unchanged, and the same
     * buffer is returned.
     */
    @Override
    public Object rewind() {
        Buffer position = ((ByteBuffer) this.value).position(0);
        return position;
    }

    public TypedHolder(String[] strArr) {
        this.type = 15;
        Objects.requireNonNull(strArr);
        this.value = strArr;
    }
}
