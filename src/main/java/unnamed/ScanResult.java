/*
 * A parcelable scan outcome made of a page Uri list and a PdfInfo. writeToParcel writes the list
 * and then the PdfInfo, and CREATOR reads them in that order, so both sides must change together.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A scan outcome: page Uris and/or a PDF, each possibly null. */
public final class ScanResult extends ParcelableBase {
    public static final Parcelable.Creator<ScanResult> CREATOR = new Parcelable.Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel p) {
            // A list written as null reads back as null, and its elements are read with Uri's
            // class loader.
            return new ScanResult(p.readArrayList(Uri.class.getClassLoader()),
                    p.readParcelable(PdfInfo.class.getClassLoader()));
        }

        @Override
        public ScanResult[] newArray(int n) {
            return new ScanResult[n];
        }
    };
    public final List pages;
    public final PdfInfo pdf;

    public ScanResult(List pages, PdfInfo pdf) {
        this.pages = pages;
        this.pdf = pdf;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeList(pages);
        p.writeParcelable(pdf, flags);
    }
}
