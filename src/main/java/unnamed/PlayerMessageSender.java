/*
 * Holds a message for a player's playback thread and allows it to be posted only once. send marks
 * the message as sent. If the player is not released and its playback thread is alive, send posts
 * the message as type 14 to the player's handler. Otherwise it logs a warning and wakes any
 * threads waiting on this object.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

/**
 * A message to be sent to a player's internal playback thread.
 */
public final class PlayerMessageSender {
    public final PlayerInternal player;
    public int type;
    public Object payload;
    public final Looper looper;
    public boolean sent;
    public final MessageTarget target;

    public PlayerMessageSender(PlayerInternal playerInternal, MessageTarget messageTarget, MediaTimeline timeline, int i, Looper looper) {
        this.player = playerInternal;
        this.target = messageTarget;
        this.looper = looper;
    }

    public final synchronized void wakeWaiters(boolean b) {
        notifyAll();
    }

    public final void send() {
        // Calling send a second time fails this state check.
        StateChecks.checkState(!this.sent);
        this.sent = true;
        PlayerInternal player = this.player;
        if (!player.released && player.playbackLooper.getThread().isAlive()) {
            player.handler.obtainMessage(14, this).sendToTarget();
            return;
        }
        Log.w("ExoPlayerImplInternal", "Ignoring messages sent after release.");
        wakeWaiters(false);
    }

}
