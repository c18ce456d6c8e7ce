/*
 * Starts a playback thread; message 14 posts the sender's payload to its target, then wakes its
 * waiters.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the playback engine's internal thread. Message 14 delivers a PlayerMessageSender's
 * message to its target on the sender's looper.
 */
public final class PlayerInternal implements Handler.Callback {
    public boolean released;
    public final Looper playbackLooper;
    public final Handler handler;

    public PlayerInternal() {
        HandlerThread thread = new HandlerThread("ExoPlayer:Playback");
        thread.start();
        playbackLooper = thread.getLooper();
        handler = new Handler(playbackLooper, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 14) return false;
        PlayerMessageSender sender = (PlayerMessageSender) msg.obj;
        new Handler(sender.looper).post(() -> {
            sender.target.handleMessage(sender.type, sender.payload);
            sender.wakeWaiters(true);
        });
        return true;
    }
}
