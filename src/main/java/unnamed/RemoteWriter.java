/*
 * Packs a size into a pooled Message (what = handle, arg1 = width, arg2 = height, seq in its data
 * bundle) and sends it to the target Messenger.
 */
package unnamed;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/** Sends size messages to a remote receiver. */
public class RemoteWriter {
    private final Messenger target;

    public RemoteWriter(Messenger target) {
        this.target = target;
    }

    void sendSize(int handle, int seq, int width, int height) throws RemoteException {
        Message m = Message.obtain(null, handle, width, height);
        m.getData().putInt("seq", seq);
        target.send(m);
    }
}
