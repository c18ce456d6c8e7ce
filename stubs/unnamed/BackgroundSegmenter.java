package unnamed;

import android.content.Context;

import com.google.mediapipe.tasks.core.a;

/**
 * Plain stand-in for the image segmenter front-end of the ML runtime (MediaPipe). It ignores the
 * model bytes; its runner yields an all-background confidence mask.
 */
public final class BackgroundSegmenter {
    public boolean hasResultListener;
    public a runner;
    public int runningMode;

    public static BackgroundSegmenter createFromOptions(Context context, SegmenterOptionsBuilder options) {
        BackgroundSegmenter segmenter = new BackgroundSegmenter();
        segmenter.hasResultListener = options.resultListener.isPresent();
        segmenter.runningMode = options.runningMode;
        segmenter.runner = new a();
        return segmenter;
    }
}
