/*
 * Converts the scanner's result intent. Clip data items become page Uris, and the main data Uri
 * becomes a PdfInfo when its type is PDF.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Turns the scanner's activity result into a ScanResult. */
public final class ScanResultProcessor {
    public static final String EXTRA_PDF_PAGE_COUNT = "pdf_page_count";
    private final Context context;

    public ScanResultProcessor(Context context) {
        this.context = context;
    }

    /** Null (a cancel) unless the result is OK and has data. */
    ScanResult process(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return null;
        List<Uri> pages = null;
        ClipData clip = data.getClipData();
        // Without clip data, pages stays null rather than empty, so callers can tell no page list
        // from zero pages.
        if (clip != null) {
            pages = new ArrayList<>();
            for (int i = 0; i < clip.getItemCount(); i++) pages.add(clip.getItemAt(i).getUri());
        }
        PdfInfo pdf = null;
        Uri uri = data.getData();
        if (uri != null) {
            // The intent's own type wins; the content resolver is asked only when the intent has
            // none.
            String type = data.getType() != null ? data.getType() : context.getContentResolver().getType(uri);
            // Any other type leaves pdf null; a missing page-count extra yields 0.
            if ("application/pdf".equals(type)) pdf = new PdfInfo(uri, data.getIntExtra(EXTRA_PDF_PAGE_COUNT, 0));
        }
        return new ScanResult(pages, pdf);
    }
}
