/*
 * A parcelable pair of a Uri and a page count. writeToParcel writes the Uri and then the int, and
 * CREATOR reads them back in that same order, so the two sides must change together.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** The PDF part of a scan result. */
public final class PdfInfo extends ParcelableBase {
    public static final Parcelable.Creator<PdfInfo> CREATOR = new Parcelable.Creator<PdfInfo>() {
        @Override
        public PdfInfo createFromParcel(Parcel p) {
            // The Uri is read with Uri's own class loader.
            return new PdfInfo(p.readParcelable(Uri.class.getClassLoader()), p.readInt());
        }

        @Override
        public PdfInfo[] newArray(int n) {
            return new PdfInfo[n];
        }
    };
    public final Uri uri;
    public final int pageCount;

    public PdfInfo(Uri uri, int pageCount) {
        this.uri = uri;
        this.pageCount = pageCount;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeParcelable(uri, flags);
        p.writeInt(pageCount);
    }
}
