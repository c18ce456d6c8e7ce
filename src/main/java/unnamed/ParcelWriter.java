package unnamed;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Writes a header (id, payload length) followed by fields (field id, byte length, value), so that a
 * reader can skip fields it does not know. A null value writes no field.
 */
public final class ParcelWriter {
    private ParcelWriter() {}

    /** Writes id and a length placeholder; returns the payload start. */
    static int beginHeader(Parcel p, int id) {
        p.writeInt(id);
        p.writeInt(0);
        return p.dataPosition();
    }

    static void writeString(Parcel p, int fieldId, String s) {
        if (s == null) return;
        int start = beginHeader(p, fieldId);
        p.writeString(s);
        endHeader(p, start);
    }

    static void writeBundle(Parcel p, int fieldId, Bundle b) {
        if (b == null) return;
        int start = beginHeader(p, fieldId);
        p.writeBundle(b);
        endHeader(p, start);
    }

    /** Patches the length written before start and moves back to the end. */
    static void endHeader(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }
}
