// Stand-in for ML Kit's document scanner host activity: keeps the reported scan outcome.
package com.google.mlkit.vision.documentscanner.internal;

import android.app.Activity;
import android.content.Intent;

import unnamed.ActivityResultData;
import unnamed.DocumentScanCallback;
import unnamed.ScanStatus;

public class GmsDocumentScanningDelegateActivity extends Activity {
    public ScanStatus lastStatus;
    public int lastPageCount;

    public void p(ScanStatus status, int pageCount) {
        lastStatus = status;
        lastPageCount = pageCount;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        new DocumentScanCallback(this).onResult(new ActivityResultData(resultCode, data));
    }
}
