package unnamed;

import android.os.Handler;

/**
 * Audio events reach the renderer's listener on the thread of handler; a null handler drops them.
 */
public class AudioEventDispatcher {
    public Handler handler;
    public final AudioSinkListener listener;

    public AudioEventDispatcher(Handler handler, AudioSinkListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
