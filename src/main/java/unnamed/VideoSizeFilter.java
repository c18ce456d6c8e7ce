/*
 * Sends to a RemoteWriter with a sequence number and may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface VideoSizeFilter {
    void dispatch(RemoteWriter writer, int seq) throws RemoteException;
}
