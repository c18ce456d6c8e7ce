package unnamed;

import android.os.Parcelable;

/** Base of the project's parcelables; none has file descriptors. */
public abstract class ParcelableBase implements Parcelable {
    public ParcelableBase() {}

    @Override
    public int describeContents() {
        return 0;
    }
}
