/*
 * Collects bitmap frames with their formats in arrival order, alongside the listener and executor
 * used to report track formats and errors.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * State of one bitmap input of the media pipeline; the engine hands in the listener and executor.
 */
public class BitmapFrameSource {
    public int progress;
    public boolean hdrEnabled;
    public Listener listener;
    public ExecutorService executor;
    public final List<Pair<Bitmap, TrackFormat>> queuedFrames = new ArrayList<>();

    public BitmapFrameSource(Listener listener, ExecutorService executor) {
        this.listener = listener;
        this.executor = executor;
    }

    /**
     * Synchronized on this instance, but the list itself is a plain ArrayList, so any other access
     * to it needs the same lock.
     */
    public synchronized void queueFrame(Bitmap bitmap, TrackFormat format) {
        this.queuedFrames.add(Pair.create(bitmap, format));
    }

    public interface Listener {
        void onTrackFormat(int trackType, TrackFormat format);

        void onError(ProcessingException e);
    }
}
