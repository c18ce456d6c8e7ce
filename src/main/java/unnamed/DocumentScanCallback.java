/*
 * Carries a document scan from the delegate activity's result to the activity's final result.
 * `onResult` runs `ScanResultProcessor` on a background executor that completes a task, then
 * registers a new instance of this class on the main executor as that task's success listener,
 * alongside a failure listener. `onSuccess` then sets the activity result, reports a status with a
 * page count, and finishes the activity.
 */
package unnamed;

import android.content.Intent;

import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import java.util.List;

public final class DocumentScanCallback implements ScanSuccessListener, ActivityResultHandler {
    public final GmsDocumentScanningDelegateActivity activity;

    public DocumentScanCallback(GmsDocumentScanningDelegateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        ScanResult scanResult = (ScanResult) obj;
        GmsDocumentScanningDelegateActivity activity = this.activity;
        int pageCount = 0;
        // A null scan result is treated as a cancellation: result code 0 with no data and a page
        // count of 0.
        if (scanResult == null) {
            activity.setResult(0);
            activity.p(ScanStatus.CANCELLED, 0);
            activity.finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extra_scanning_result", scanResult);
        // -1 is `RESULT_OK`, and the scan result travels in the "extra_scanning_result" extra.
        activity.setResult(-1, intent);
        List pages = scanResult.pages;
        PdfInfo pdf = scanResult.pdf;
        // The page list takes precedence; the PDF page count is used only when there is no list,
        // and 0 when neither is present.
        if (pages != null) {
            pageCount = pages.size();
        } else if (pdf != null) {
            pageCount = pdf.pageCount;
        }
        activity.p(ScanStatus.NO_ERROR, pageCount);
        activity.finish();
    }

    @Override
    public void onResult(Object obj) {
        ActivityResultData resultData = (ActivityResultData) obj;
        GmsDocumentScanningDelegateActivity activity = this.activity;
        ScanResultProcessor processor = new ScanResultProcessor(activity.getApplicationContext());
        int resultCode = resultData.resultCode;
        Intent intent = resultData.data;
        TaskSource taskSource = new TaskSource();
        BackgroundExecutor.INSTANCE.execute(new ProcessResultTask(processor, resultCode, intent, taskSource));
        DocumentScanCallback documentScanCallback = new DocumentScanCallback(activity);
        PendingTask task = taskSource.task;
        // Calling `getClass` throws early if the task source produced no task.
        task.getClass();
        task.addSuccessListener(MainExecutor.INSTANCE, documentScanCallback);
        task.addFailureListener(new ScanFailureListener((Object) activity));
    }
}
