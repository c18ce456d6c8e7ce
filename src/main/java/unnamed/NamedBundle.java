/*
 * Parcelable pairing a name with a Bundle. Both are required, and they are written as fields 1 and
 * 2 inside a header that is opened before them and closed after them. `CREATOR` is an
 * `IndexedCreator` built with 14.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class NamedBundle extends ParcelableBase {
    public static final Parcelable.Creator<NamedBundle> CREATOR = new IndexedCreator(14);
    public final Bundle extras;
    public final String name;

    public NamedBundle(String str, Bundle bundle) {
        super();
        // Calling `getClass` on each argument rejects null with `NullPointerException`.
        str.getClass();
        bundle.getClass();
        this.name = str;
        this.extras = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        // The value that `beginHeader` returns must be passed to `endHeader` after the last field.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.name);
        ParcelWriter.writeBundle(parcel, 2, this.extras);
        ParcelWriter.endHeader(parcel, header);
    }
}
