/*
 * A failure callback that treats the held object as the scanner activity. It sets the activity's
 * result to cancelled, passes ScanStatus.CANCELLED and 0 to p, and finishes it.
 */
package unnamed;

import android.app.Activity;

import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

/** Ends the scanning activity as a cancel when processing fails. */
public final class ScanFailureListener {
    public final Object activity;

    public ScanFailureListener(Object activity) {
        this.activity = activity;
    }

    public void onFailure(Exception e) {
        // activity must be that scanner activity, or the cast throws.
        GmsDocumentScanningDelegateActivity scanner = (GmsDocumentScanningDelegateActivity) activity;
        scanner.setResult(Activity.RESULT_CANCELED);
        scanner.p(ScanStatus.CANCELLED, 0);
        scanner.finish();
    }
}
