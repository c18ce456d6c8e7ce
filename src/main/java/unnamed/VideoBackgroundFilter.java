/*
 * Replaces or blurs the background of I420 video frames and then applies luma softening, a gamma
 * lift and an optional colour tint. processFrame does the work for each frame: it copies the
 * planes, refreshes a chroma-resolution person mask with the segmenter every warmupCount-th frame,
 * blends the source with a blurred copy or a cached scene, and writes a new JavaI420Buffer.
 * renderBackgroundScene draws a scene onto a Canvas once per scene name, size and rotation, and
 * keeps the result as YUV arrays in sceneY, sceneU and sceneV. checkFrameLatency reads per-frame
 * processing times. When frames stay slow it lowers the segmentation rate, and later it turns the
 * effect off and reports "slow". The mask, the scene cache and the counters are instance state, so
 * one instance is meant to serve one stream.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;

import com.google.mediapipe.framework.MediaPipeException;
import com.google.mediapipe.framework.PacketCreator;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import kotlin.Pair;

import livekit.org.webrtc.JavaI420Buffer;
import livekit.org.webrtc.VideoFrame;

/**
 * Per-frame video processor for I420 camera frames.
 * Pipeline per frame:
 *   1. Copy the I420 planes into byte arrays.
 *   2. Periodically run segmentation and keep a smoothed mask at chroma resolution.
 *   3. Replace the background with a blurred copy or a rendered scene. Skipped when mode == "none".
 *   4. Soften the masked region with a light blur.
 *   5. Apply a gamma lift to luma (in-place).
 *   6. Apply an optional color matrix (YUV -> RGB -> YUV).
 *   7. Write the result into a new JavaI420Buffer.
 * The latest computed mask stays valid between segmentation runs.
 */
public final class VideoBackgroundFilter implements VideoFrameProcessor {
    /**
     * Counts only frames that went through the segmentation branch, so it sets the segmentation
     * schedule together with warmupCount.
     */
    public int frameCount;
    /**
     * One weight per chroma sample, row-major over uvw by uvh. 1 keeps the camera pixel and 0
     * shows the background. A length that differs from the current chroma size means no usable
     * mask, and that forces segmentation.
     */
    public float[] segmentationMask = new float[0];
    /**
     * Once set, isActive stays false, so background replacement stops. Softening and tint can
     * still run.
     */
    public boolean slowWarningSent;
    /**
     * elapsedRealtime of the first slow frame in the current slow streak, or 0 when no streak is
     * running.
     */
    public long lastFrameTime;
    /**
     * Used as the segmentation interval (frameCount % warmupCount). The constructor starts it at
     * 1, and checkFrameLatency raises it up to MAX_WARMUP.
     */
    public int warmupCount;
    /**
     * Highest segmentation interval: at most every third frame runs the model before the slow
     * warning can fire.
     */
    private static final int MAX_WARMUP = 3;
    /**
     * How long, in milliseconds, frames must stay slow before one escalation step.
     */
    private static final long LATENCY_THRESHOLD_MS = 3000L;
    /**
     * Compared with the processing time in milliseconds: a frame that takes longer than this
     * counts as slow.
     */
    private static final int LATENCY_CHECK_INTERVAL = 45;
    // Cached scene frame (YUV) to avoid per-frame bitmap work.
    public String cachedSceneKey;
    /**
     * Null until the first scene render. After that each array matches the frame size encoded in
     * cachedSceneKey.
     */
    public byte[] sceneY;
    public byte[] sceneU;
    public byte[] sceneV;

    /**
     * buf is read and never modified. rot is the frame rotation in degrees and may be negative or
     * 360 and above. A new buffer is allocated on every call and handed to the caller.
     */
    public final JavaI420Buffer processFrame(VideoFrame.I420Buffer buf, int rot) {
        int w = buf.getWidth();
        int h = buf.getHeight();
        // Rounding up covers odd sizes: a 641x481 frame has 321x241 chroma planes.
        int uvw = (w + 1) / 2;
        int uvh = (h + 1) / 2;

        // Direct ByteBuffers -> byte arrays.
        byte[] srcY = readPlane(buf.getDataY(), buf.getStrideY(), w, h);
        byte[] srcU = readPlane(buf.getDataU(), buf.getStrideU(), uvw, uvh);
        byte[] srcV = readPlane(buf.getDataV(), buf.getStrideV(), uvw, uvh);

        // Background replacement runs only when a mode is chosen and the slow warning has not
        // fired.
        boolean isActive = !EffectSettings.mode.equals("none") && !slowWarningSent;
        int uvSize = uvw * uvh;
        int ySize = w * h;

        // Every later stage writes into these arrays, so the source planes stay untouched for
        // blending.
        byte[] outY = new byte[ySize];
        byte[] outU = new byte[uvSize];
        byte[] outV = new byte[uvSize];

        // Segmentation needed?
        if (isActive || EffectSettings.blurStrength > 0f) {
            // Run segmentation only every warmupCount-th frame.
            boolean needsSegmentation = frameCount % warmupCount == 0
                || segmentationMask.length != uvSize;

            // A chroma size that changed since the last mask also forces a run, because the old
            // mask can no longer be indexed per pixel.
            if (needsSegmentation) {
                BackgroundSegmenter segmenter;
                // Create the segmenter lazily; a failed attempt is not retried.
                synchronized (EffectSettings.INSTANCE) {
                    segmenter = EffectSettings.segmenter;
                    // A missing context leaves segmenterFailed unset, so creation is tried again
                    // on a later frame. A thrown error sets the flag, and creation is not tried
                    // again.
                    if (segmenter == null && !EffectSettings.segmenterFailed) {
                        Context context = EffectSettings.context;
                        if (context == null) {
                            segmenter = null;
                        } else {
                            try {
                                SegmenterOptionsBuilder options = new SegmenterOptionsBuilder(0);
                                options.resultListener = Optional.empty();
                                options.errorListener = Optional.empty();
                                options.runningMode = 1;
                                options.displayNamesLocale = "en";
                                options.outputConfidenceMasks = Boolean.TRUE;
                                options.outputCategoryMask = Boolean.FALSE;
                                BaseOptionsBuilder base = new BaseOptionsBuilder(2);
                                base.modelAssetPath = Optional.empty();
                                base.modelAssetFileDescriptor = Optional.empty();
                                base.modelAssetBuffer = Optional.empty();
                                base.delegateOptions = Optional.empty();
                                base.delegate = 1;
                                // The model bytes come from EffectSettings.loadModel. Any failure
                                // while loading or building lands in the catch below.
                                base.modelAssetBuffer = Optional.of(EffectSettings.loadModel(context));
                                options.baseOptions = base.build();
                                options.runningMode = 1;
                                segmenter = EffectSettings.segmenter =
                                        BackgroundSegmenter.createFromOptions(context, options.build());
                            } catch (Throwable e) {
                                // The flag is set inside the lock on EffectSettings.INSTANCE, so
                                // concurrent callers see one failure and report it once.
                                EffectSettings.segmenterFailed = true;
                                StatusListener listener = EffectSettings.statusCallback;
                                if (listener != null) {
                                    listener.invoke("model");
                                }
                                segmenter = null;
                            }
                        }
                    }
                }
                if (segmenter != null) {
                    // The model input has half the chroma resolution, which is a quarter of the
                    // luma resolution, with at least 2 pixels per side. A 640x480 frame gives a
                    // 160x120 image.
                    int cw = Math.max(2, uvw / 2);
                    int ch = Math.max(2, uvh / 2);
                    int[] pixels = new int[cw * ch];
                    for (int y = 0; y < ch; y++) {
                        // Each model pixel takes one luma sample every 4 rows and columns and one
                        // chroma sample every 2, clamped to the last row or column for small or
                        // odd frames.
                        int sy = Math.min(y * 4, h - 1);
                        int sx0Base = sy * w;
                        int uvy = Math.min(y * 2, uvh - 1);
                        int uvy0 = uvy * uvw;
                        for (int x = 0; x < cw; x++) {
                            int sx = Math.min(x * 4, w - 1);
                            // Fixed-point BT.601 limited-range YUV to RGB, with coefficients
                            // scaled by 256. Y=235, U=V=128 gives yVal=65262 and
                            // r=(65262+128)>>8=255, which is white.
                            int yVal = ((srcY[sx0Base + sx] & 0xFF) - 16) * 298;
                            int uvx = Math.min(x * 2, uvw - 1);
                            int uvIdx = uvy0 + uvx;
                            int cb = (srcU[uvIdx] & 0xFF) - 128;
                            int cr = (srcV[uvIdx] & 0xFF) - 128;
                            // The + operators bind tighter than >>, so the whole sum, rounding
                            // term included, is shifted.
                            int r = yVal + (cr * 409) + 128 >> 8;
                            int g = yVal - (cb * 100) - (cr * 208) + 128 >> 8;
                            int b = yVal + (cb * 516) + 128 >> 8;
                            pixels[y * cw + x] = 0xFF000000 | (MathUtils.clamp(r, 0, 255) << 16) | (MathUtils.clamp(g, 0, 255) << 8) | MathUtils.clamp(b, 0, 255);
                        }
                    }
                    // The packed ints are opaque ARGB_8888 pixels in row order.
                    Bitmap bmp = Bitmap.createBitmap(pixels, cw, ch, Bitmap.Config.ARGB_8888);
                    Bitmap oriented;
                    // rot % 360 can be negative. Only the test against zero uses rotDeg here, and
                    // the mapping further down normalises it.
                    int rotDeg = rot % 360;
                    if (rotDeg != 0) {
                        Matrix m = new Matrix();
                        // The bitmap is turned by the frame rotation so the model sees the picture
                        // upright. The mask is mapped back to sensor orientation further down.
                        m.postRotate(rot);
                        oriented = Bitmap.createBitmap(bmp, 0, 0, cw, ch, m, false);
                        bmp.recycle();
                    } else {
                        oriented = bmp;
                    }
                    // The model image has the dimensions of the oriented bitmap, which are swapped
                    // for 90 and 270 degrees.
                    SegmenterImage mpImg = new SegmenterImage(
                            new BitmapSource(oriented),
                            oriented.getWidth(), oriented.getHeight());
                    // The options carry no region of interest and no rotation, because the bitmap
                    // is already upright.
                    ProcessingOptionsBuilder optionsBuilder = new ProcessingOptionsBuilder(26, false);
                    optionsBuilder.regionOfInterest = Optional.empty();
                    optionsBuilder.rotationDegrees = 0;
                    ProcessingOptions ipo = optionsBuilder.build();
                    ProcessingOptionsBuilder spareBuilder = new ProcessingOptionsBuilder(26, false);
                    spareBuilder.regionOfInterest = Optional.empty();
                    spareBuilder.rotationDegrees = 0;
                    spareBuilder.build();

                    int outputWidth = mpImg.width;
                    int outputHeight = mpImg.height;
                    // The segmenter's argument rules are checked before any input is sent: an
                    // empty image, a region of interest and a configured result listener are all
                    // rejected.
                    if (outputWidth <= 0 || outputHeight <= 0) {
                        ArgumentErrors.fail("Both outputWidth and outputHeight must be larger than 0.");
                        return null;
                    }
                    if (ipo.regionOfInterest.isPresent()) {
                        ArgumentErrors.fail("ImageSegmenter doesn't support region-of-interest.");
                        return null;
                    }
                    if (segmenter.hasResultListener) {
                        throw new MediaPipeException(9,
                                "ResultListener is provided in the ImageSegmenterOptions, but this method will return an ImageSegmentationResult.");
                    }
                    // Input streams are keyed by name: the image, the requested output size and a
                    // normalised full-frame rectangle.
                    HashMap map = new HashMap<>();
                    com.google.mediapipe.tasks.core.a runner = segmenter.runner;
                    map.put("image_in", runner.Z.d(mpImg));
                    map.put("output_size_in", runner.Z.b(outputWidth, outputHeight));
                    PacketCreator creator = runner.Z;
                    RectF roi;
                    if (ipo.regionOfInterest.isPresent()) {
                        roi = (RectF) ipo.regionOfInterest.get();
                    } else {
                        // With no region of interest the rectangle is the whole image in
                        // normalised coordinates.
                        roi = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
                    }
                    boolean swapped = ipo.rotationDegrees % 180 != 0;
                    // Region of interest as a normalized rect message.
                    ProtoBuilder rectBuilder = NormRectMessage.defaultInstance.createBuilder();
                    roi.centerX();
                    rectBuilder.copyOnWrite();
                    roi.centerY();
                    rectBuilder.copyOnWrite();
                    if (swapped) {
                        roi.height();
                    } else {
                        roi.width();
                    }
                    rectBuilder.copyOnWrite();
                    if (swapped) {
                        roi.width();
                    } else {
                        roi.height();
                    }
                    rectBuilder.copyOnWrite();
                    rectBuilder.copyOnWrite();
                    map.put("norm_rect_in", creator.c((NormRectMessage) rectBuilder.build()));
                    // Synchronous segmentation is only allowed for a segmenter built in running
                    // mode 1, which the options above set.
                    int runningMode = segmenter.runningMode;
                    if (runningMode != 1) {
                        throw new MediaPipeException(9,
                                "Task is not initialized with the image mode. Current running mode:".concat(StringFormatter.runningModeName(runningMode)));
                    }
                    com.google.mediapipe.tasks.core.a taskRunner = segmenter.runner;
                    SegmentationOutput segResult;
                    // Timestamp assignment, the run and taking the result all happen under the
                    // runner's lock, so two callers cannot interleave timestamps or read each
                    // other's results.
                    synchronized (taskRunner) {
                        // Timestamps advance by one second per synchronous call.
                        long last = taskRunner.p0;
                        long timestamp;
                        // The first call uses timestamp 0.
                        if (last == Long.MIN_VALUE) {
                            timestamp = 0L;
                        } else {
                            timestamp = last + 1000000L;
                        }
                        taskRunner.p0 = timestamp;
                        TaskLatencyStats stats = taskRunner.o0;
                        stats.pending.incrementAndGet();
                        stats.startTimes.put(timestamp, System.currentTimeMillis());
                        taskRunner.b(timestamp, map);
                        taskRunner.X.l();
                        ResultHolder holder = taskRunner.x;
                        taskRunner.p0 = holder.timestamp;
                        segResult = (SegmentationOutput) holder.result;
                        // The result is taken out of the holder and the slot cleared while still
                        // holding the lock.
                        holder.result = null;
                    }
                    // Only the first confidence mask is read. An empty or absent list leaves the
                    // previous mask in place.
                    Optional masks = segResult.confidenceMasks;
                    if (masks.isPresent()
                            && !((List) masks.get()).isEmpty()) {
                        SegmenterImage maskImg = (SegmenterImage) CollectionQueries.first((List) masks.get());
                        int mw = maskImg.width;
                        int mh = maskImg.height;
                        // The mask bytes are read as floats of size mw*mh in row order.
                        FloatBuffer fb = ImageByteAccess
                                .extract(maskImg).asFloatBuffer();
                        int msize = mw * mh;
                        float[] maskData = new float[msize];
                        fb.get(maskData);
                        // The bitmap and every mask image are released once the floats have been
                        // copied, so none of them outlives this frame.
                        oriented.recycle();
                        for (SegmenterImage r : (List<SegmenterImage>) masks.get()) {
                            try { r.close(); } catch (Throwable e) { /* best effort */ }
                        }
                        // Update the existing chroma-resolution mask in place,
                        // or start from all-foreground.
                        float[] folded = segmentationMask;
                        // A new or resized mask starts at 1.0 everywhere, so the first blend leans
                        // toward keeping the camera image.
                        if (folded.length != uvSize) {
                            folded = new float[uvSize];
                            for (int i = 0; i < uvSize; i++) {
                                folded[i] = 1.0f;
                            }
                        }
                        // EMA blend weights.
                        float wo = 0.35f;
                        // Old weight 0.35 and new weight 0.65 sum to 1. With a previous value of
                        // 1.0 and a model value of 0.2 the result is 0.65*0.2+0.35*1.0=0.48.
                        float wn = 0.65f;
                        // Inverse rotation: map output UV -> mask coords.
                        int rotNorm = (rotDeg + 360) % 360;
                        // outW and outH are the chroma-resolution size of the rotated image, so a
                        // mask pixel can be found by scaling. A 640x480 frame at 90 degrees gives
                        // outW=240 and outH=320.
                        int outW = (rotNorm == 90
                                || rotNorm == 270) ? uvh : uvw;
                        int outH = (rotNorm == 90
                                || rotNorm == 270) ? uvw : uvh;
                        // Each chroma position is rotated into upright coordinates and then scaled
                        // by integer division to mask pixels. At 90 degrees, chroma (x=10, y=5)
                        // with uvh=240 maps to upright (234, 10).
                        for (int y = 0; y < uvh; y++) {
                            for (int x = 0; x < uvw; x++) {
                                int mx, my;
                                switch (rotNorm) {
                                    case 90:
                                        mx = uvh - 1 - y;
                                        my = x;
                                        break;
                                    case 180:
                                        mx = uvw - 1 - x;
                                        my = uvh - 1 - y;
                                        break;
                                    case 270:
                                        mx = y;
                                        my = uvw - 1 - x;
                                        break;
                                    default:
                                        mx = x;
                                        my = y;
                                }
                                // The clamps keep rounding at the edges inside the mask.
                                mx = MathUtils.clamp((mx * mw) / outW, 0, mw - 1);
                                my = MathUtils.clamp((my * mh) / outH, 0, mh - 1);
                                float maskVal = maskData[my * mw + mx];
                                int i = y * uvw + x;
                                // folded may be the live segmentationMask array, so this updates
                                // it in place until smoothed replaces it.
                                folded[i] = wn * maskVal + wo * folded[i];
                            }
                        }
                        // Per-pixel box blur on folded (at chroma res).
                        float[] smoothed = new float[uvSize];
                        // 3x3 mean that only counts neighbours inside the plane: a corner averages
                        // 4 values, an edge 6 and an interior sample 9. count is never zero
                        // because the centre is always included.
                        for (int y = 0; y < uvh; y++) {
                            for (int x = 0; x < uvw; x++) {
                                float sum = 0f;
                                int count = 0;
                                for (int dy = -1; dy <= 1; dy++) {
                                    int ny = y + dy;
                                    if (ny < 0 || ny >= uvh) continue;
                                    for (int dx = -1; dx <= 1; dx++) {
                                        int nx = x + dx;
                                        if (nx < 0 || nx >= uvw) continue;
                                        sum += folded[ny * uvw + nx];
                                        count++;
                                    }
                                }
                                smoothed[y * uvw + x] = sum / count;
                            }
                        }
                        // The field is swapped only after smoothing has finished, so the
                        // compositing step always sees a whole mask.
                        segmentationMask = smoothed;
                    } else {
                        oriented.recycle();
                    }
                }
            }
            // The counter advances only on frames where segmentation was considered, which keeps
            // the modulo schedule tied to those frames.
            frameCount++;
        }

        // Composite background.
        if (isActive) {
            byte[] bgY;
            byte[] bgU;
            byte[] bgV;
            if (EffectSettings.mode.equals("blur")) {
                // Luma blocks are 16 or 32 pixels. Chroma uses half the block size, so both blurs
                // cover the same picture area.
                int blockSize = EffectSettings.style.equals("strong") ? 32 : 16;
                bgY = blurPlane(w, h, blockSize, srcY);
                bgU = blurPlane(uvw, uvh, blockSize / 2, srcU);
                bgV = blurPlane(uvw, uvh, blockSize / 2, srcV);
            } else {
                // Fills sceneY, sceneU and sceneV, reusing them when the scene, size and rotation
                // have not changed.
                renderBackgroundScene(w, h, uvw, uvh, rot);
                bgY = sceneY;
                bgU = sceneU;
                bgV = sceneV;
            }
            float[] mask = segmentationMask;
            // Without a mask of the right size, alpha is 1 everywhere, so the output equals the
            // source.
            boolean validMask = mask.length == uvSize;
            for (int y = 0; y < h; y++) {
                int yOff = y * w;
                int mOff = (y >> 1) * uvw;
                for (int x = 0; x < w; x++) {
                    // Each chroma mask value covers the 2x2 luma block at (x>>1, y>>1).
                    float alpha = validMask ? mask[mOff + (x >> 1)] : 1.0f;
                    int idx = yOff + x;
                    // The source is weighted by alpha: alpha 1 keeps the camera pixel and 0 shows
                    // the background.
                    outY[idx] = blendSample(srcY[idx], bgY[idx], alpha);
                }
            }
            // Chroma planes share the mask's layout, so the mask index is used directly.
            for (int i = 0; i < uvSize; i++) {
                float alpha = validMask ? mask[i] : 1.0f;
                outU[i] = blendSample(srcU[i], bgU[i], alpha);
                outV[i] = blendSample(srcV[i], bgV[i], alpha);
            }
        } else {
            // With no replacement the source planes are copied as they are, so later in-place
            // stages never touch the input arrays.
            System.arraycopy(srcY, 0, outY, 0, ySize);
            System.arraycopy(srcU, 0, outU, 0, uvSize);
            System.arraycopy(srcV, 0, outV, 0, uvSize);
        }

        // Soften the masked region with a light blur.
        // The segmentation mask weights the effect.
        if (EffectSettings.blurStrength > 0 && segmentationMask.length == uvSize) {
            // Block size 3 keeps the blur cheap.
            byte[] blurredY = blurPlane(w, h, 3, outY);
            // A blurStrength of 1 gives at most 0.6 of the blurred luma where the mask is 1.
            float hologramBlend = EffectSettings.blurStrength * 0.6f;
            float[] mask = segmentationMask;
            for (int y = 0; y < h; y++) {
                int yOff = y * w;
                int mOff = (y >> 1) * uvw;
                for (int x = 0; x < w; x++) {
                    int idx = yOff + x;
                    // Alpha follows the mask, so the softening is strongest where the mask is near
                    // 1.
                    float alpha = mask[mOff + (x >> 1)] * hologramBlend;
                    // Samples with almost no weight are skipped and keep their value.
                    if (alpha > 0.01f) {
                        outY[idx] = blendSample(blurredY[idx], outY[idx], alpha);
                    }
                }
            }
        }

        // Gamma lift on luma (in-place on outY).
        if (EffectSettings.contrast > 0) {
            // gamma is below 1 for any positive contrast, which brightens mid-tones while 0 and
            // 255 stay fixed. With contrast 1, gamma is about 0.526 and input 64 maps to 123.
            float gamma = 1.0f / (1.0f + EffectSettings.contrast * 0.9f);
            // Build a lookup table for gamma once per frame.
            byte[] lut = new byte[256];
            // 256 pow calls per frame replace one per luma sample.
            for (int i = 0; i < 256; i++) {
                double lin = Math.pow(i / 255.0, gamma);
                lut[i] = (byte) MathUtils.clamp((int) (lin * 255.0 + 0.5), 0, 255);
            }
            for (int i = 0; i < ySize; i++) {
                outY[i] = lut[outY[i] & 0xFF];
            }
        }

        // Color matrix tint (in-place on outY + outU + outV).
        // Uses reverse transform: YUV -> RGB -> matrix -> YUV.
        float[] tint = EffectSettings.sceneCache.get(EffectSettings.currentSceneKey);
        // The tint array is read in rows of five: entries 0-2, 5-7 and 10-12 multiply R, G and B,
        // entries 4, 9 and 14 are offsets in 0..1 units, and 3, 8 and 13 are not read. It must
        // hold at least 15 values.
        if (tint != null) {
            for (int cy = 0; cy < uvh; cy++) {
                for (int cx = 0; cx < uvw; cx++) {
                    int uvIdx = cy * uvw + cx;
                    // cb and cr are read once before the luma loop, so all four luma samples of
                    // the block share the original chroma.
                    int cb = (outU[uvIdx] & 0xFF) - 128;
                    int cr = (outV[uvIdx] & 0xFF) - 128;
                    float sumCb = 0f, sumCr = 0f;
                    int samples = 0;
                    // Process the 2x2 luma block that covers this chroma px.
                    for (int dy = 0; dy < 2; dy++) {
                        // Luma is rewritten per sample. The chroma of the block becomes the
                        // average of the new chroma of its samples.
                        int py = cy * 2 + dy;
                        // These skips cover the last row or column when width or height is odd. cx
                        // * 2 < w always holds, so samples is at least 1.
                        if (py >= h) continue;
                        for (int dx = 0; dx < 2; dx++) {
                            int px = cx * 2 + dx;
                            if (px >= w) continue;
                            int lumaIdx = py * w + px;
                            // Float BT.601 limited-range conversion, consistent with the integer
                            // one used for the model input.
                            float y0 = (outY[lumaIdx] & 0xFF) - 16f;
                            float yNorm = y0 * 1.164f;
                            float r0 = yNorm + (1.596f * cr);
                            float g0 = yNorm - (0.392f * cb) - (0.813f * cr);
                            float b0 = yNorm + (2.017f * cb);
                            // Normalize from [0, 255] range to [0, 1].
                            r0 /= 255f;
                            g0 /= 255f;
                            b0 /= 255f;
                            // Apply the tint matrix.
                            float nr = MathUtils.clamp(tint[0] * r0 + tint[1] * g0 + tint[2] * b0 + tint[4], 0f, 1f) * 255f;
                            float ng = MathUtils.clamp(tint[5] * r0 + tint[6] * g0 + tint[7] * b0 + tint[9], 0f, 1f) * 255f;
                            float nb = MathUtils.clamp(tint[10] * r0 + tint[11] * g0 + tint[12] * b0 + tint[14], 0f, 1f) * 255f;
                            // RGB -> YUV.
                            float newY = 0.257f * nr + 0.504f * ng + 0.098f * nb + 16.5f;
                            // The 16.5 above is the 16 offset plus 0.5, so the int cast rounds to
                            // nearest.
                            byte yByte = (byte) MathUtils.clamp((int) newY, 0, 255);
                            outY[lumaIdx] = yByte;
                            // Only the chroma differences are summed. The 128 offset and the
                            // rounding half are added once after averaging.
                            sumCb += -0.148f * nr - 0.291f * ng + 0.439f * nb;
                            sumCr += 0.439f * nr - 0.368f * ng - 0.071f * nb;
                            samples++;
                        }
                    }
                    if (samples > 0) {
                        // A block of 4 samples with a summed Cb of -40 becomes
                        // (int)(-10+128.5)=118.
                        outU[uvIdx] = (byte) MathUtils.clamp((int) (sumCb / samples + 128.5f), 0, 255);
                        outV[uvIdx] = (byte) MathUtils.clamp((int) (sumCr / samples + 128.5f), 0, 255);
                    }
                }
            }
        }

        // Build output buffer.
        JavaI420Buffer outBuf = JavaI420Buffer.allocate(w, h);
        // Each plane is written row by row at the new buffer's stride. The unused padding between
        // rows is not filled.
        writePlane(outBuf.getDataY(), outBuf.getStrideY(), outY, w, h);
        writePlane(outBuf.getDataU(), outBuf.getStrideU(), outU, uvw, uvh);
        writePlane(outBuf.getDataV(), outBuf.getStrideV(), outV, uvw, uvh);
        return outBuf;
    }

    /**
     * Renders the current scene upright at the display size, turns it back to sensor orientation
     * and keeps it as I420 planes in the scene fields. An unchanged cache key returns at once, so
     * the bitmap is drawn only when the scene, frame size or rotation changes.
     */
    public final void renderBackgroundScene(int w, int h, int uvw, int uvh,
            int rotation) {
        // Folds any rotation into 0..359: -90 becomes 270.
        int rot = ((rotation % 360) + 360) % 360;
        String key = EffectSettings.sceneName
                + ":" + w + "x" + h + ":" + rot;
        // The constructor sets cachedSceneKey to "", and a built key always contains ':', so the
        // first call always draws.
        if (key.equals(cachedSceneKey)) return;
        // For 90 and 270 the canvas has the upright display size, which swaps the frame's width
        // and height.
        int bitmapW = (rot == 90 || rot == 270) ? h : w;
        int bitmapH = (rot == 90 || rot == 270) ? w : h;
        Bitmap bmp = Bitmap.createBitmap(bitmapW, bitmapH,
                Bitmap.Config.ARGB_8888);
        String sceneName = EffectSettings.sceneName;
        Canvas g = new Canvas(bmp);
        float cw = bitmapW;
        float ch = bitmapH;

        int sw = bitmapW;
        // Any scene name not listed falls through to the night sky scene in default.
        switch (sceneName) {
            case "sea": {
                // Each fr.invoke() takes the next value from one generator, so adding or
                // reordering calls in a scene changes the whole layout.
                NoiseFunction fr = SceneDrawing.seededRandom(23);
                // The sun sits at 70% of the width on the horizon line at 52% of the height.
                float sunX = cw * 0.7f;
                float horizonY = 0.52f * ch;
                // Sky.
                SceneDrawing.fillVerticalGradient(g, cw, 0f, horizonY, CollectionBuilders.listOf(new Pair[]{
                    new Pair<Float, Integer>(0f, Color.parseColor("#3f95d8")),
                    new Pair<Float, Integer>(1f, Color.parseColor("#c9ecff"))}), 0f, horizonY);
                // Sea.
                SceneDrawing.fillVerticalGradient(g, cw, horizonY, ch, CollectionBuilders.listOf(new Pair[]{
                    new Pair<Float, Integer>(0f, Color.parseColor("#2a89c4")),
                    new Pair<Float, Integer>(1f, Color.parseColor("#08355f"))}), horizonY, ch);
                // Sun glow + sun.
                SceneDrawing.drawGlow(g, sunX, horizonY, ch * 0.45f,
                    SceneDrawing.colorWithAlpha(255, 240, 190, 0.8));
                SceneDrawing.fillCircle(g, sunX, horizonY - (ch * 0.05f),
                    ch * 0.045f, Color.parseColor("#fffbe6"));
                // Reflections.
                float s = sw / 1280f;
                // 260 reflection strokes. t2 grows with t, so strokes get wider and taller as they
                // move down.
                for (int i = 0; i < 260; i++) {
                    double t = ((Number) fr.invoke()).doubleValue();
                    double rowLen = ((Number) fr.invoke()).doubleValue() * 36.0 + 6.0;
                    double t2 = t * 2.0;
                    double rowW = (t2 + 0.4) * rowLen * s;
                    // The horizontal spread around the sun grows with t, so the glitter fans out
                    // toward the bottom.
                    double lineX = (t * 380.0 + 60.0) * (((Number) fr.invoke()).doubleValue() - 0.5) * s + sunX;
                    double alpha = ((Number) fr.invoke()).doubleValue() * 0.55 + 0.15;
                    // t*t puts most strokes near the horizon. Their vertical range is from
                    // horizonY+4 to about ch-2.
                    SceneDrawing.fillRect(g, (float) (lineX - rowW / 2.0),
                        (float) (t * t * (ch - horizonY - 6f) + (horizonY + 4f)),
                        (float) rowW, (float) Math.max(1.0, ch / 720f * (1.0 + t2)),
                        SceneDrawing.colorWithAlpha(255, 248, 220, alpha));
                }
                break;
            }
            case "evening": {
                // The evening scene uses its own seed, so its mountain shapes differ from those of
                // the other scenes.
                NoiseFunction fr = SceneDrawing.seededRandom(11);
                // Sky gradient (warmer sunset).
                SceneDrawing.fillGradient(g, cw, ch, CollectionBuilders.listOf(new Pair[]{
                    new Pair<Float, Integer>(0f, Color.parseColor("#2a2766")),
                    new Pair<Float, Integer>(0.4f, Color.parseColor("#b4467a")),
                    new Pair<Float, Integer>(0.7f, Color.parseColor("#f59a5b")),
                    new Pair<Float, Integer>(1f, Color.parseColor("#ffd98f"))}));
                // Sun.
                {
                    // The sun sits at 68% of the width and 62% of the height, which is the ridge
                    // base of the first mountain layer.
                    float cx = cw * 0.68f;
                    float cy = ch * 0.62f;
                    float r = ch * 0.07f;
                    float glowR = ch * 0.7f;
                    SceneDrawing.drawGlow(g, cx, cy, glowR,
                        SceneDrawing.colorWithAlpha(255, 225, 150, 0.75));
                    SceneDrawing.fillCircle(g, cx, cy, r, Color.parseColor("#fff1c4"));
                }
                // Layered mountains.
                List<String> colors = CollectionBuilders.listOf(new String[]{"#c0658f", "#8f4d86", "#5f3b78", "#3a2b57"});
                // The layers are drawn back to front: baseY goes 0.62, 0.72, 0.82, 0.92 and amp
                // 0.05 to 0.08, so each darker layer covers the one before.
                int step = 0;
                for (String colorHex : colors) {
                    float baseY = 0.62f + (step * 0.1f);
                    float amp = 0.05f + (step * 0.01f);
                    int color = Color.parseColor(colorHex);
                    // Random phases and frequencies per layer keep the ridges from lining up.
                    double p1 = ((Number) fr.invoke()).doubleValue() * 6.28;
                    double p2 = ((Number) fr.invoke()).doubleValue() * 6.28;
                    double k1 = 1.2 + ((Number) fr.invoke()).doubleValue();
                    double k2 = 2.6 + ((Number) fr.invoke()).doubleValue() * 1.5;
                    Path path = new Path();
                    path.moveTo(0f, ch);
                    // About 160 segments across the width, but never less than 2 pixels apart, so
                    // narrow frames do not produce tiny segments.
                    float stepPx = Math.max(2f, cw / 160f);
                    for (float x = 0f; x <= cw; x += stepPx) {
                        double t = x / cw;
                        double wave = Math.sin(StringFormatter.interpolate(t, k1, 6.28, p1)) * 0.6;
                        double wave2 = Math.sin(StringFormatter.interpolate(t, k2, 6.28, p2)) * 0.4;
                        // The wave weights 0.6 and 0.4 limit the height to amp*ch above or below
                        // the base line.
                        double mh = (wave + wave2) * (amp * ch);
                        path.lineTo(x, (float) (ch * baseY - mh));
                    }
                    // Closing through the bottom corners fills everything under the ridge.
                    path.lineTo(cw, ch);
                    path.close();
                    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p.setColor(color);
                    g.drawPath(path, p);
                    step++;
                }
                break;
            }
            case "room": {
                // The floor starts at 74% of the height. The wall gradient ends there and the
                // floor gradient begins.
                float floorTopY = ch * 0.74f;
                // Back wall.
                SceneDrawing.fillVerticalGradient(g, cw, 0f, floorTopY, CollectionBuilders.listOf(new Pair[]{
                    new Pair<Float, Integer>(0f, Color.parseColor("#ecd3ad")),
                    new Pair<Float, Integer>(1f, Color.parseColor("#d9b384"))}), 0f, floorTopY);
                // Floor with slight depth gradient.
                SceneDrawing.fillVerticalGradient(g, cw, floorTopY, ch, CollectionBuilders.listOf(new Pair[]{
                    new Pair<Float, Integer>(0f, Color.parseColor("#9a6842")),
                    new Pair<Float, Integer>(1f, Color.parseColor("#6b4228"))}), floorTopY, ch);
                // Floor lines (planks).
                for (float x = 0f; x < cw; x += cw / 14f) {
                    SceneDrawing.fillRect(g, x, floorTopY, 2f,
                        ch - floorTopY, SceneDrawing.colorWithAlpha(0, 0, 0, 0.12));
                }
                // Skirting board.
                SceneDrawing.fillRect(g, 0f, floorTopY - (ch * 0.025f), cw,
                    ch * 0.025f, Color.parseColor("#f6efe2"));
                // Window frame.
                {
                    // The window occupies 30% by 46% of the canvas, with a 10-pixel frame drawn as
                    // a larger rectangle behind the glass.
                    float frX = cw * 0.56f;
                    float frY = ch * 0.1f;
                    float frW = cw * 0.3f;
                    float frH = ch * 0.46f;
                    SceneDrawing.fillRect(g, frX - 10f, frY - 10f,
                        frW + 20f, frH + 20f, Color.parseColor("#f8f4ea"));
                    Paint wp = new Paint();
                    // The glass gets its own vertical gradient between its top and bottom edges.
                    wp.setShader(new LinearGradient(0f, frY, 0f, frY + frH,
                        Color.parseColor("#a9d8ff"),
                        Color.parseColor("#fff4c9"), Shader.TileMode.CLAMP));
                    g.drawRect(frX, frY, frX + frW, frY + frH, wp);
                    // The two mullions are 8 pixels thick and centred on each axis.
                    SceneDrawing.fillRect(g, frX + frW / 2f - 4f, frY, 8f, frH,
                        Color.parseColor("#f8f4ea"));
                    SceneDrawing.fillRect(g, frX, frY + frH / 2f - 4f, frW, 8f,
                        Color.parseColor("#f8f4ea"));
                    // Light beam.
                    {
                        // A trapezoid from the window's lower edge to the bottom of the canvas,
                        // widening leftward, at 22% opacity.
                        Path beam = new Path();
                        beam.moveTo(frX, frY + frH);
                        beam.lineTo(frX + frW, frY + frH);
                        beam.lineTo(frX + frW * 0.7f, ch);
                        beam.lineTo(frX - frW * 0.5f, ch);
                        beam.close();
                        Paint beamP = new Paint(Paint.ANTI_ALIAS_FLAG);
                        beamP.setColor(
                            SceneDrawing.colorWithAlpha(255, 244, 200, 0.22));
                        g.drawPath(beam, beamP);
                    }
                }
                // Plants / decoration.
                {
                    // The pot stands on the floor line at 10% of the width and is 12% of the
                    // height tall.
                    float px = cw * 0.1f;
                    float py = floorTopY;
                    SceneDrawing.fillRect(g, px, py - (ch * 0.12f),
                        cw * 0.06f, ch * 0.12f, Color.parseColor("#b4623f"));
                    Paint leafP = new Paint(Paint.ANTI_ALIAS_FLAG);
                    leafP.setColor(Color.parseColor("#4f8a4a"));
                    // Five leaves. Their offsets (i-2) centre them at 13% of the width, every
                    // other leaf sits higher, and tilts run from -0.6 to 0.6 radians.
                    for (int i = 0; i < 5; i++) {
                        float lx = (i - 2) * cw * 0.016f + 0.13f * cw;
                        float ly = py - ch * (0.2f + (i % 2) * 0.04f);
                        double ang = (i - 2) * 0.3;
                        // save and restore limit each rotation to one leaf.
                        g.save();
                        g.rotate((float) Math.toDegrees(ang), lx, ly);
                        g.drawOval(new RectF(lx - cw * 0.014f,
                            ly - ch * 0.07f, lx + cw * 0.014f,
                            ly + ch * 0.07f), leafP);
                        g.restore();
                    }
                }
                break;
            }
            case "shelf": {
                // Four shelves split the height equally. s scales pixel sizes against a
                // 1280-pixel-wide canvas, so a 640-pixel canvas halves them.
                NoiseFunction fr = SceneDrawing.seededRandom(47);
                int shelfCount = 4;
                float shelfH = ch / (float) shelfCount;
                float s = sw / 1280f;
                // Back wall.
                SceneDrawing.fillGradient(g, cw, ch, CollectionBuilders.listOf(new Pair[]{
                    new Pair<Float, Integer>(0f, Color.parseColor("#4a3425")),
                    new Pair<Float, Integer>(1f, Color.parseColor("#2f2017"))}));
                // Shelves with books.
                for (int si = 0; si < shelfCount; si++) {
                    // Each board's top edge is 14*s above the bottom of its band. Books stand on
                    // it.
                    float y0 = si * shelfH + shelfH - (14f * s);
                    float bx = 8f * s;
                    // Books are placed left to right from 8*s until the position passes the width
                    // minus 20*s. The last book can run past that mark.
                    float bw = cw - 20f * s;
                    // Books.
                    while (bx < bw) {
                        // About 7% of draws leave a gap of 20 to 60 times s instead of a book,
                        // when the generator yields values in 0..1.
                        if (((Number) fr.invoke()).doubleValue() < 0.07) {
                            bx += (float) (s * (((Number) fr.invoke()).doubleValue() * 40.0 + 20.0));
                            continue;
                        }
                        float bwi = (float) ((16.0 + ((Number) fr.invoke()).doubleValue() * 22.0) * s);
                        float bhh = (float) (shelfH * (0.55 + ((Number) fr.invoke()).doubleValue() * 0.38));
                        // Hue 0..359 degrees, with saturation 35..70% and lightness 28..58% given
                        // as fractions below.
                        int hue = (int) (((Number) fr.invoke()).doubleValue() * 360);
                        double sat = 35 + ((Number) fr.invoke()).doubleValue() * 35;
                        double lit = 28 + ((Number) fr.invoke()).doubleValue() * 30;
                        float[] hsl = {hue, (float) (sat / 100.0), (float) (lit / 100.0)};
                        float by0 = y0 - bhh;
                        // HSL -> RGB.
                        float chroma = (1f - Math.abs(2f * hsl[2] - 1f)) * hsl[1];
                        // Standard HSL to RGB. Hue 200 with saturation 0.5 and lightness 0.4 gives
                        // chroma 0.4, sector 3.33, second 0.267 and m 0.2, so RGB is 51, 119, 153.
                        float sector = hsl[0] % 360f / 60f;
                        float second = (1f - Math.abs(sector % 2f - 1f)) * chroma;
                        ValueTriple rgbParts;
                        if (sector < 1f) {
                            rgbParts = new ValueTriple(chroma, second, 0f);
                        } else if (sector < 2f) {
                            rgbParts = new ValueTriple(second, chroma, 0f);
                        } else if (sector < 3f) {
                            rgbParts = new ValueTriple(0f, chroma, second);
                        } else if (sector < 4f) {
                            rgbParts = new ValueTriple(0f, second, chroma);
                        } else if (sector < 5f) {
                            rgbParts = new ValueTriple(second, 0f, chroma);
                        } else {
                            rgbParts = new ValueTriple(chroma, 0f, second);
                        }
                        // m lifts all three channels so that the lightness matches.
                        float m = hsl[2] - chroma / 2f;
                        int red = MathUtils.clamp((int) ((((Number) rgbParts.first).floatValue() + m) * 255f), 0, 255);
                        int green = MathUtils.clamp((int) ((((Number) rgbParts.second).floatValue() + m) * 255f), 0, 255);
                        int blue = MathUtils.clamp((int) ((((Number) rgbParts.third).floatValue() + m) * 255f), 0, 255);
                        SceneDrawing.fillRect(g, bx, by0, bwi, bhh,
                            Color.rgb(red, green, blue));
                        // Spine highlight.
                        SceneDrawing.fillRect(g, bx + bwi * 0.15f, by0 + 8f * s,
                            bwi * 0.7f, 3f * s,
                            SceneDrawing.colorWithAlpha(255, 255, 255, 0.22));
                        // Right-edge shadow.
                        SceneDrawing.fillRect(g, bx + bwi - 2f * s, by0,
                            2f * s, bhh,
                            SceneDrawing.colorWithAlpha(0, 0, 0, 0.25));
                        // A gap of 1.5*s between books.
                        bx += bwi + 1.5f * s;
                    }
                    // Shelf board.
                    SceneDrawing.fillRect(g, 0f, y0,
                        cw, 14f * s, Color.parseColor("#6e4c33"));
                    // A thin dark strip under each board serves as its shadow.
                    SceneDrawing.fillRect(g, 0f, y0 + 14f * s,
                        cw, 4f * s, SceneDrawing.colorWithAlpha(0, 0, 0, 0.35));
                }
                break;
            }
            default: {
                // Night sky, used for any scene name not handled above.
                NoiseFunction fr = SceneDrawing.seededRandom(91);
                float s = sw / 1280f;
                // Deep space background.
                SceneDrawing.fillGradient(g, cw, ch, CollectionBuilders.listOf(new Pair[]{
                    new Pair<Float, Integer>(0f, Color.parseColor("#040716")),
                    new Pair<Float, Integer>(0.6f, Color.parseColor("#12204a")),
                    new Pair<Float, Integer>(1f, Color.parseColor("#2a3a6e"))}));
                // Stars.
                for (int i = 0; i < 240; i++) {
                    // For generator values in 0..1, stars have alpha 0.3..1.0 and about 10% of
                    // them use the larger size.
                    double alpha = ((Number) fr.invoke()).doubleValue() * 0.7 + 0.3;
                    float size = (float) ((((Number) fr.invoke()).doubleValue() < 0.1 ? 2.2 : 1.1) * s);
                    // Red and green stay at 255 and blue is 230..254, so stars range from white to
                    // a slight warm tint.
                    int starColor = (int) (((Number) fr.invoke()).doubleValue() * 25.0) + 230;
                    float x = (float) (((Number) fr.invoke()).doubleValue() * cw);
                    float y = (float) (ch * ((Number) fr.invoke()).doubleValue() * 0.9);
                    // Sizes are at least 1 pixel, so stars stay visible when s is small.
                    SceneDrawing.fillRect(g, x, y, Math.max(1.0f, size), Math.max(1.0f, size),
                            SceneDrawing.colorWithAlpha(255, 255, starColor, alpha));
                }
                // Moon.
                {
                    // The moon sits at 78% of the width and 27% of the height with a radius of 9%
                    // of the height. Its glow reaches four radii.
                    float mx = cw * 0.78f;
                    float my = ch * 0.27f;
                    float mr = ch * 0.09f;
                    SceneDrawing.drawGlow(g, mx, my, mr * 4f,
                        SceneDrawing.colorWithAlpha(200, 215, 255, 0.35));
                    SceneDrawing.fillCircle(g, mx, my, mr,
                        Color.parseColor("#f2efe0"));
                    // Craters, clipped to the moon disc.
                    g.save();
                    // Clipping to the moon disc keeps craters near the rim from spilling onto the
                    // sky.
                    Path clip = new Path();
                    clip.addCircle(mx, my, mr, Path.Direction.CW);
                    g.clipPath(clip);
                    // Six craters within 0.7 radii of the centre, each 8% to 22% of the radius.
                    for (int i = 0; i < 6; i++) {
                        float cx = (float) StringFormatter.interpolate((((Number) fr.invoke()).doubleValue() - 0.5), mr, 1.4, mx);
                        float cy = (float) ((((Number) fr.invoke()).doubleValue() - 0.5) * mr * 1.4 + my);
                        float cr = (float) ((0.08 + ((Number) fr.invoke()).doubleValue() * 0.14) * mr);
                        SceneDrawing.fillCircle(g, cx, cy, cr,
                            SceneDrawing.colorWithAlpha(150, 150, 160, 0.28));
                    }
                    // Restores the canvas without the clip, paired with the save above.
                    g.restore();
                }
                break;
            }
        }

        // Rotate the bitmap so the YUV output is correct.
        Bitmap rotated;
        // Turning by -rot brings the upright drawing back to the sensor orientation of the frame.
        // processFrame never rotates the background before blending.
        if (rot == 0) {
            rotated = bmp;
        } else {
            Matrix m = new Matrix();
            // With filtering on, the rotated copy is w by h again for 90 and 270, because the
            // canvas was h by w.
            m.postRotate(-rot);
            rotated = Bitmap.createBitmap(bmp, 0, 0,
                bitmapW, bitmapH, m, true);
        }

        // Bitmap -> YUV once.
        int pw = w;
        int ph = h;
        int[] pixels = new int[pw * ph];
        // Reads at most w by h pixels. If the rotated bitmap is smaller, the unread part of the
        // array stays 0, which converts to black.
        rotated.getPixels(pixels, 0, pw, 0, 0,
                Math.min(pw, rotated.getWidth()),
                Math.min(ph, rotated.getHeight()));
        // Both bitmaps are released once their pixels are in the int array.
        if (rotated != bmp) rotated.recycle();
        bmp.recycle();
        byte[] newY = new byte[pw * ph];
        byte[] newU = new byte[uvw * uvh];
        byte[] newV = new byte[uvw * uvh];
        for (int i = 0; i < pw * ph; i++) {
            int p = pixels[i];
            // BT.601 RGB to limited-range YUV.
            int r = (p >> 16) & 0xFF;
            int gg = (p >> 8) & 0xFF;
            int bb = p & 0xFF;
            // Fixed-point BT.601 RGB to limited-range luma. White gives ((220*255+128)>>8)+16=235.
            int yVal = (25 * bb + 129 * gg + 66 * r + 128 >> 8) + 16;
            newY[i] = (byte) MathUtils.clamp(yVal, 0, 255);
        }
        // Chroma takes the top-left pixel of each 2x2 block without averaging. For odd sizes the
        // last column and row are clamped to the edge.
        for (int uy = 0; uy < uvh; uy++) {
            for (int ux = 0; ux < uvw; ux++) {
                int x = (ux * 2 < pw) ? (ux * 2) : (pw - 1);
                int y = (uy * 2 < ph) ? (uy * 2) : (ph - 1);
                int p = pixels[y * pw + x];
                int r = (p >> 16) & 0xFF;
                int gg = (p >> 8) & 0xFF;
                int b = p & 0xFF;
                // The + operators bind tighter than >>. Grey inputs cancel to 0, so U and V are
                // 128.
                int uVal = (112 * b - 38 * r - 74 * gg + 128 >> 8) + 128;
                int vVal = (112 * r - 94 * gg - 18 * b + 128 >> 8) + 128;
                newU[uy * uvw + ux] = (byte) MathUtils.clamp(uVal, 0, 255);
                newV[uy * uvw + ux] = (byte) MathUtils.clamp(vVal, 0, 255);
            }
        }
        // The arrays are assigned before the key, so a matching key always refers to finished
        // arrays on this thread.
        sceneY = newY;
        sceneU = newU;
        sceneV = newV;
        cachedSceneKey = key;
    }

    /**
     * processingMs is the time one frame took. A fast frame clears the slow streak. A slow streak
     * lasting LATENCY_THRESHOLD_MS raises warmupCount one step, and at MAX_WARMUP the next such
     * streak sends "slow" once. Starting from warmupCount 1, that needs about three streaks, or 9
     * seconds of continuous slow frames.
     */
    public final void checkFrameLatency(long processingMs) {
        if (processingMs <= LATENCY_CHECK_INTERVAL) {
            lastFrameTime = 0L;
            return;
        }
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the streak
        // length.
        long now = SystemClock.elapsedRealtime();
        if (lastFrameTime == 0L) {
            lastFrameTime = now;
            return;
        }
        long elapsed = now - lastFrameTime;
        // After each escalation the streak restarts, so every step needs another full 3 seconds of
        // slowness.
        if (elapsed >= LATENCY_THRESHOLD_MS) {
            lastFrameTime = 0L;
            if (warmupCount < MAX_WARMUP) {
                warmupCount++;
            } else if (!slowWarningSent && !EffectSettings.mode.equals("none")) {
                slowWarningSent = true;
                StatusListener listener = EffectSettings.statusCallback;
                if (listener != null) listener.invoke("slow");
            }
        }
    }

    /**
     * Copies a strided plane into a packed w*h array, dropping row padding. stride must be at
     * least w, and the buffer must hold (h-1)*stride+w bytes.
     */
    public static byte[] readPlane(ByteBuffer src, int stride, int w, int h) {
        byte[] data = new byte[w * h];
        // A duplicate has its own position, so moving it leaves the caller's buffer position
        // unchanged.
        ByteBuffer d = src.duplicate();
        for (int y = 0; y < h; y++) {
            ((Buffer) d).position(y * stride);
            d.get(data, y * w, w);
        }
        return data;
    }

    /**
     * Inverse of readPlane: packed rows go to stride offsets, and bytes between rows are not
     * written.
     */
    public static void writePlane(ByteBuffer dst, int stride, byte[] data, int pw, int ph) {
        ByteBuffer d = dst.duplicate();
        for (int y = 0; y < ph; y++) {
            ((Buffer) d).position(y * stride);
            d.put(data, y * pw, pw);
        }
    }

    /**
     * Box-averages the plane in radius-by-radius blocks and scales the averages back up with
     * bilinear interpolation. radius must be at least 1. Larger values blur more and cost less.
     */
    public static byte[] blurPlane(int w, int h, int radius, byte[] src) {
        // Rounds up, so a partial block at the right or bottom edge averages fewer samples. A
        // width of 10 with radius 3 gives 4 blocks, the last one a single column.
        int bw = (w + radius - 1) / radius;
        int bh = (h + radius - 1) / radius;
        float[] sums = new float[bw * bh];
        int[] counts = new int[bw * bh];
        for (int y = 0; y < h; y++) {
            int by = y / radius;
            int row = y * w;
            for (int x = 0; x < w; x++) {
                int bx = x / radius;
                int bi = by * bw + bx;
                sums[bi] += src[row + x] & 0xFF;
                counts[bi]++;
            }
        }
        // Turns sums into means. Every block has at least one sample, because the block count is
        // rounded up from the size.
        for (int i = 0; i < sums.length; i++) {
            if (counts[i] > 0) sums[i] /= counts[i];
        }
        // Bilinear upsampling of the block averages.
        byte[] out = new byte[w * h];
        for (int y = 0; y < h; y++) {
            // Maps the pixel centre to block-centre coordinates and clamps it. With radius 3, row
            // 4 lands exactly on block 1 and row 5 is one third of the way toward block 2.
            float syf = MathUtils.clamp((y + 0.5f) / radius - 0.5f, 0f, bh - 1);
            int sy0 = (int) syf;
            int sy1 = Math.min(sy0 + 1, bh - 1);
            float fy = syf - sy0;
            for (int x = 0; x < w; x++) {
                float sxf = MathUtils.clamp((x + 0.5f) / radius - 0.5f, 0f, bw - 1);
                int sx0 = (int) sxf;
                int sx1 = Math.min(sx0 + 1, bw - 1);
                float fx = sxf - sx0;
                float v00 = sums[sy0 * bw + sx0];
                float v10 = sums[sy0 * bw + sx1];
                float v01 = sums[sy1 * bw + sx0];
                float v11 = sums[sy1 * bw + sx1];
                // top and bot blend horizontally along the upper and lower block rows. The next
                // line interpolates between them by fy.
                float top = Interpolation.mix(v10, v00, fx, v00);
                float bot = Interpolation.mix(v11, v01, fx, v01);
                // Adding 0.5 before the cast rounds to the nearest value.
                out[y * w + x] = (byte) MathUtils.clamp((int) ((bot - top) * fy + top + 0.5f), 0, 255);
            }
        }
        return out;
    }

    /**
     * Returns bv weighted by a and vv by 1-a, rounded and clamped. a=1 gives bv, and a=0.5 with
     * 200 and 100 gives 150.
     */
    public static byte blendSample(byte bv, byte vv, float a) {
        int bi = bv & 0xFF;
        int vi = vv & 0xFF;
        int val = (int) ((bi - vi) * a + vi + 0.5f);
        return (byte) MathUtils.clamp(val, 0, 255);
    }

    public VideoBackgroundFilter() {
        // An empty key never matches a built key, so the first scene render always draws.
        this.cachedSceneKey = "";
        // Interval 1 runs segmentation on every frame at first and keeps the modulo in
        // processFrame from dividing by zero.
        this.warmupCount = 1;
    }

}
