package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of the project's header-and-fields parcels (see ParcelWriter). Kind 14 reads a
 * NamedBundle: field 1 is the name, field 2 the extras; other fields are skipped by their length.
 */
public final class IndexedCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel p) {
        p.readInt();
        int end = p.readInt();
        end += p.dataPosition();
        String name = null;
        Bundle extras = null;
        while (p.dataPosition() < end) {
            int field = p.readInt();
            int next = p.readInt();
            next += p.dataPosition();
            if (field == 1) {
                name = p.readString();
            } else if (field == 2) {
                extras = p.readBundle(NamedBundle.class.getClassLoader());
            }
            p.setDataPosition(next);
        }
        p.setDataPosition(end);
        return new NamedBundle(name, extras);
    }

    @Override
    public Object[] newArray(int n) {
        return new NamedBundle[n];
    }
}
