package unnamed;

import android.graphics.Bitmap;

/**
 * Kind 26 queues the bitmap with its output format on the frame source held by owner.
 */
public final class TaskRunnable implements Runnable {
    public final TypedHolder owner;
    public final Bitmap bitmap;
    public final TrackFormat format;
    public final int kind;

    public TaskRunnable(TypedHolder owner, Bitmap bitmap, TrackFormat format, int kind) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.format = format;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 26) {
            ((BitmapFrameSource) this.owner.value).queueFrame(this.bitmap, this.format);
        }
    }
}
