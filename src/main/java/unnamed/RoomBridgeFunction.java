/*
 * Runs one of thirteen native operations for a JavaScript bridge, chosen by the case index fixed
 * at construction and fed one argument per invoke. Most cases unpack an Object[]. The operations
 * emit an event, trim a media file into the cache, manage a proximity wake lock and a proximity
 * sensor listener, start, update or stop a room service, adjust picture-in-picture, and query
 * sensor and picture-in-picture state. State is shared through fields on the module and static
 * fields of VoiceFxProcessor and RoomService. Many cases swallow errors and return Unit or false;
 * the trim case rethrows.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import ge.chathub.nativex.RoomService;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Function bodies exposed by {@link NativeBridgeModule}, selected by case index. */
public final class RoomBridgeFunction implements Function1, StatusListener {
    /**
     * Values 0 to 11 pick a case. Any other value falls through to the default case, which reports
     * picture-in-picture mode.
     */
    public final int caseIndex;
    public final NativeBridgeModule module;

    public RoomBridgeFunction(NativeBridgeModule mod, int idx) {
        this.caseIndex = idx;
        this.module = mod;
    }

    @Override
    public final Object invoke(Object argObj) {

        Object result;


        switch (this.caseIndex) {
            case 0: {
                String fallbackUrl = (String) argObj;
                // A null argument throws NullPointerException here, before any event is sent.
                // Failures inside sendEvent itself are swallowed.
                fallbackUrl.getClass();
                try {
                    this.module.sendEvent("onFx", MapUtils.mapOf(new Pair<>("fallback", fallbackUrl)));
                } catch (Throwable ignored) {
                }
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                // Argument layout: [uri, start in ms, end in ms].
                Object[] args = (Object[]) argObj;
                args.getClass();
                String uri = (String) args[0];
                double startTime = ((Number) args[1]).doubleValue();
                double endTime = ((Number) args[2]).doubleValue();

                uri.getClass();
                // The casts drop any fraction, so 1500.9 becomes 1500 ms.
                long startMs = (long) startTime;
                long endMs = (long) endTime;

                ReactApplicationContext context = this.module.getReactContext();
                // The current-time suffix gives each call its own output file in the cache
                // directory.
                File outputFile = new File(context.getCacheDir(), "trim-" + System.currentTimeMillis() + ".mp4");
                MediaExtractor extractor = new MediaExtractor();
                MediaMuxer muxer = null;
                try {
                    Uri parsedUri = Uri.parse(uri);
                    // content and file URIs use the context-aware overload. Any other string, such
                    // as a plain path, goes to the String overload.
                    if (StringEquality.areEqual(parsedUri.getScheme(), "content") || StringEquality.areEqual(parsedUri.getScheme(), "file")) {
                        extractor.setDataSource(context, parsedUri, null);
                    } else {
                        extractor.setDataSource(uri);
                    }
                    muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    // Maps each selected source track index to its muxer track index. Only audio
                    // and video tracks are added.
                    HashMap indexMap = new HashMap();
                    int rotation = 0;
                    // The buffer starts at 1 MiB and grows to the largest max-input-size that any
                    // selected track declares, so every sample fits.
                    int maxInputSize = 1_048_576;
                    int trackCount = extractor.getTrackCount();
                    for (int i = 0; i < trackCount; i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        format.getClass();
                        String mime = format.getString("mime");
                        if (mime != null && (ObjectUtils.startsWith(mime, "video/", false) || ObjectUtils.startsWith(mime, "audio/", false))) {
                            extractor.selectTrack(i);
                            int dstTrack = muxer.addTrack(format);
                            indexMap.put(i, dstTrack);
                            if (format.containsKey("max-input-size")) {
                                maxInputSize = Math.max(maxInputSize, format.getInteger("max-input-size"));
                            }
                            // If several video tracks carry rotation-degrees, the last one read
                            // wins.
                            if (ObjectUtils.startsWith(mime, "video/", false) && format.containsKey("rotation-degrees")) {
                                rotation = format.getInteger("rotation-degrees");
                            }
                        }
                    }
                    // A source with no audio or video track fails here. The catch below then
                    // deletes the empty output and rethrows.
                    if (indexMap.isEmpty()) {
                        throw new IllegalStateException("no tracks");
                    }
                    // The orientation hint has to be set before muxer.start().
                    muxer.setOrientationHint(rotation);
                    long startUs = startMs * 1000L;
                    // An end that is not after the start means copying runs to the end of the
                    // stream. For example, start 2000 with end 0 has no end limit.
                    long endUs = endMs > startMs ? endMs * 1000L : Long.MAX_VALUE;
                    // The seek goes to the previous sync sample, so copying can begin slightly
                    // before the requested start.
                    extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    muxer.start();
                    ByteBuffer buffer = ByteBuffer.allocate(maxInputSize);
                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

                    // The first written sample becomes time zero. If the seek lands on a sync
                    // sample at 1,900,000 µs, a later sample at 2,000,000 µs is written at 100,000
                    // µs.
                    long firstSampleUs = -1;
                    while (true) {
                        int trackIndex = extractor.getSampleTrackIndex();
                        if (trackIndex < 0) break;
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) break;
                        long sampleTime = extractor.getSampleTime();
                        // A sample past the end is not written. Instead its track is unselected,
                        // so the other interleaved tracks keep copying until each has passed the
                        // end.
                        if (sampleTime <= endUs) {
                            if (firstSampleUs < 0) firstSampleUs = sampleTime;
                            Integer dstTrack = (Integer) indexMap.get(trackIndex);
                            if (dstTrack != null) {
                                bufferInfo.offset = 0;
                                bufferInfo.size = size;
                                bufferInfo.presentationTimeUs = Math.max(0L, sampleTime - firstSampleUs);
                                // The extractor's sync flag becomes the key-frame flag, so the
                                // output keeps its seek points.
                                bufferInfo.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                                muxer.writeSampleData(dstTrack, buffer, bufferInfo);
                            }
                            extractor.advance();
                        } else {
                            extractor.unselectTrack(trackIndex);
                            // The loop ends once no selected track has samples left.
                            if (extractor.getSampleTrackIndex() < 0) break;
                        }
                    }
                    muxer.stop();
                    result = "file://" + outputFile.getAbsolutePath();
                } catch (Throwable e) {
                    // On any failure the partial output is removed, and the original throwable,
                    // checked or not, propagates unchanged.
                    outputFile.delete();
                    throw sneakyThrow(e);
                } finally {
                    // Errors from releasing the muxer are ignored, so the extractor below is still
                    // released.
                    if (muxer != null) {
                        try {
                            muxer.release();
                        } catch (Throwable ignored) {
                        }
                    }
                    extractor.release();
                }
                break;
            }
            case 2: {
                Object[] args = (Object[]) argObj;
                args.getClass();
                // args[0] true acquires the lock and false releases it.
                boolean acquire = (Boolean) args[0];
                NativeBridgeModule modForWake = this.module;
                PowerManager.WakeLock existing = modForWake.wakeLock;
                try {
                    if (acquire) {
                        // A lock that is already held is left as it is, so repeated acquire calls
                        // do nothing.
                        if (existing != null && existing.isHeld()) ;
                        else {
                            Object powerObj = modForWake.getReactContext().getSystemService("power");
                            powerObj.getClass();
                            PowerManager pm = (PowerManager) powerObj;
                            // Devices without the proximity screen-off lock get no
                            // lock and no error.
                            if (pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                                PowerManager.WakeLock lockNew = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "chathub:ear");
                                // Without reference counting, one release frees the lock however
                                // many times it was acquired.
                                lockNew.setReferenceCounted(false);
                                // The timeout is in milliseconds: 21,600,000 ms is 6 hours, after
                                // which the lock releases itself.
                                lockNew.acquire(21_600_000L);
                                modForWake.wakeLock = lockNew;
                            }
                        }
                    } else {
                        // The field is cleared before release is tried, so it ends up null even if
                        // release throws.
                        modForWake.wakeLock = null;
                        // The screen stays off until the proximity sensor reports far.
                        if (existing != null && existing.isHeld()) existing.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
                    }
                } catch (Throwable ignored) {
                }
                // Errors in this case are swallowed, and the call always returns Unit.
                result = Unit.INSTANCE;
                break;
            }
            case 3: {
                Object[] args = (Object[]) argObj;
                args.getClass();
                // args[0] true registers the proximity listener and false unregisters it.
                boolean enable = (Boolean) args[0];
                NativeBridgeModule modForProx = this.module;
                ProximitySensorListener listener = modForProx.sensorListener;
                boolean wasRegistered = modForProx.proximityRegistered;
                if (enable) {
                    if (!wasRegistered) {
                        try {
                            Object sm = modForProx.getReactContext().getSystemService("sensor");
                            sm.getClass();
                            SensorManager mgr = (SensorManager) sm;
                            // Without a proximity sensor, nothing is registered and the flag stays false.
                            Sensor prox = mgr.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                            if (prox != null) {
                                modForProx.sensorManager = mgr;
                                // lastNear is cleared so no reading from an earlier registration
                                // is kept.
                                modForProx.lastNear = null;
                                // The flag stores what registerListener returns. A refused
                                // registration leaves it false, so a later enable tries again.
                                modForProx.proximityRegistered = mgr.registerListener(listener, prox, SensorManager.SENSOR_DELAY_NORMAL);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                } else {
                    // The listener is unregistered only when the flag says it is registered. The
                    // flag and lastNear are reset in every disable call.
                    if (wasRegistered) try {
                        SensorManager mgr = modForProx.sensorManager;
                        if (mgr != null) mgr.unregisterListener(listener);
                    } catch (Throwable ignored) {
                    }
                    try {
                        modForProx.proximityRegistered = false;
                        modForProx.lastNear = null;
                    } catch (Throwable ignored) {
                    }
                }
                result = Unit.INSTANCE;
                break;
            }
            case 4: {
                Object[] args = (Object[]) argObj;
                args.getClass();
                // Argument layout: [kind, title, text, muted, args[4], cam].
                String kind = (String) args[0];
                String title = (String) args[1];
                String text = (String) args[2];
                boolean muted = (Boolean) args[3];
                boolean miniplayer = (Boolean) args[4];
                boolean cam = (Boolean) args[5];

                // For kind "call", the voice effect state is reset to mode "normal" and pitch 1.0
                // before the service starts.
                if (StringEquality.areEqual(kind, "call")) {
                    VoiceFxProcessor.soundMode = "normal";
                    VoiceFxProcessor.pitchFactor = 1.0;
                }
                try {
                    // args[4] is stored under the extra key "mic".
                    Intent intent = new Intent(this.module.getReactContext(), RoomService.class).setAction("ge.chathub.nativex.ROOM_START").putExtra("kind", kind).putExtra("title", title).putExtra("text", text).putExtra("muted", muted).putExtra("mic", miniplayer).putExtra("cam", cam);
                    intent.getClass();
                    ReactApplicationContext ctx = this.module.getReactContext();
                    // API 26 and above starts the service as a foreground service; older versions
                    // use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ServiceStarter.startForegroundService(ctx, intent);
                    } else {
                        ctx.startService(intent);
                    }
                    // true only means the start call did not throw; a throw gives false.
                    result = true;
                } catch (Throwable ignored) {
                    result = false;
                }
                break;
            }
            case 5: {
                Object[] args = (Object[]) argObj;
                args.getClass();
                String title = (String) args[0];
                String text = (String) args[1];
                boolean muted = (Boolean) args[2];
                try {
                    // The update is sent only while the service reports it is running, so this
                    // case never starts the service.
                    if (RoomService.running) {
                        Intent intent = new Intent(this.module.getReactContext(), RoomService.class).setAction("ge.chathub.nativex.ROOM_UPDATE").putExtra("title", title).putExtra("text", text).putExtra("muted", muted);
                        intent.getClass();
                        this.module.getReactContext().startService(intent);
                    }
                } catch (Throwable ignored) {
                }
                result = Unit.INSTANCE;
                break;
            }
            case 6: {
                Object[] args = (Object[]) argObj;
                args.getClass();
                // With no current activity nothing happens. Otherwise ActivityFlagTask runs on the
                // UI thread with args[0] and variant 1.
                boolean willEnter = (Boolean) args[0];
                Activity act = this.module.getAppContext().getCurrentActivity();
                if (act != null) act.runOnUiThread(new ActivityFlagTask(act, willEnter, 1));
                result = Unit.INSTANCE;
                break;
            }
            case 7: {
                Object[] args = (Object[]) argObj;
                args.getClass();
                // args[0] and args[1] are passed to AspectRatioUpdate in that order, after the
                // activity and the module.
                int aspectNum = ((Number) args[1]).intValue();
                int aspectDen = ((Number) args[0]).intValue();

                NativeBridgeModule m = this.module;
                Activity a = m.getAppContext().getCurrentActivity();
                // With no activity, or below API 26, the result is false.
                if (a == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    result = false;
                    break;
                }
                try {
                    a.runOnUiThread(new AspectRatioUpdate(a, m, aspectDen, aspectNum));
                    // true means the update was posted to the UI thread; how it turns out later is
                    // not reported.
                    result = true;
                } catch (Throwable ignored) {
                    result = false;
                }
                break;
            }
            case 8: {
                Object[] args = (Object[]) argObj;
                args.getClass();
                // Argument layout: [seamless, top, left].
                int left = ((Number) args[2]).intValue();
                int top = ((Number) args[1]).intValue();
                boolean seamless = (Boolean) args[0];

                NativeBridgeModule m = this.module;
                Activity a = m.getAppContext().getCurrentActivity();
                // This case needs API 31 or above, and unlike case 7 it has no catch around
                // posting.
                if (a == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    result = false;
                    break;
                }
                a.runOnUiThread(new PipParamsUpdate(a, m, top, left, seamless));
                result = true;
                break;
            }
            case 9: {
                Object[] ignored = (Object[]) argObj;
                ignored.getClass();
                try {
                    Object sm = this.module.getReactContext().getSystemService("sensor");
                    sm.getClass();
                    // true only when a default proximity sensor exists. Any failure reports false.
                    result = ((SensorManager) sm).getDefaultSensor(Sensor.TYPE_PROXIMITY) != null;
                } catch (Throwable e) {
                    result = false;
                }
                break;
            }
            case 10: {
                Object[] ignored = (Object[]) argObj;
                ignored.getClass();
                // The voice effect state is reset even when the service is not running.
                VoiceFxProcessor.soundMode = "normal";
                VoiceFxProcessor.pitchFactor = 1.0;
                try {
                    if (RoomService.running) {
                        this.module.getReactContext().stopService(new Intent(this.module.getReactContext(), RoomService.class));
                    }
                } catch (Throwable ignored2) {
                }
                result = Unit.INSTANCE;
                break;
            }
            case 11: {
                Object[] ignored = (Object[]) argObj;
                ignored.getClass();
                try {
                    ReactContext rc = this.module.getReactContext();
                    // The counter is incremented before the notification lookup, so it still goes
                    // up if the cancel that follows fails.
                    NotificationCounter.count++;
                    Object nmObj = rc.getSystemService("notification");
                    nmObj.getClass();
                    ((NotificationManager) nmObj).cancel(4712);
                } catch (Throwable ignored2) {
                }
                result = Unit.INSTANCE;
                break;
            }
            default: {
                Object[] ignored = (Object[]) argObj;
                ignored.getClass();
                Activity act = this.module.getAppContext().getCurrentActivity();
                // With no current activity the result is false.
                result = act != null ? Boolean.valueOf(act.isInPictureInPictureMode()) : false;
                break;
            }
        } // switch
        return result;
    } // invoke(...)

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails. The declared RuntimeException return lets
        // callers write throw sneakyThrow(e), so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
