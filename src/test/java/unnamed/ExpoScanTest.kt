/*
 * Runs the document-scan result path inside a real GmsDocumentScanningDelegateActivity. A callback
 * receives either a raw activity result or a ready ScanResult, and the activity finishes with a
 * result code, a status and a page count. run waits for that outcome and checks the page list in
 * the result extra when the scan succeeded. The tests cover clip-data pages, a PDF page count,
 * cancellation and unreadable data.
 */
package unnamed

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExpoScanTest {
    private fun uri(i: Int) = Uri.parse("content://scan/$i")

    /** Hands the result to the callback and waits until the activity reports an outcome. */
    private fun scan(code: Int, data: Intent?) = run(null) { DocumentScanCallback(it).onResult(ActivityResultData(code, data)) }

    /**
     * The outcome may arrive from other work, so the main looper is idled up to 500 times with 10
     * ms sleeps, about 5 seconds, until a status appears. -1 is Activity.RESULT_OK, and only then
     * does the result intent carry a ScanResult whose page list size is compared with expectPages.
     */
    private fun run(expectPages: Int?, start: (GmsDocumentScanningDelegateActivity) -> Unit): Triple<Int, ScanStatus?, Int> {
        val act = Robolectric.buildActivity(GmsDocumentScanningDelegateActivity::class.java).setup().get()
        start(act)
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (act.lastStatus != null) break
            Thread.sleep(10)
        }
        assertTrue(act.isFinishing)
        if (shadowOf(act).resultCode == -1) {
            val extra = shadowOf(act).resultIntent.getParcelableExtra("extra_scanning_result", ScanResult::class.java)
            assertEquals(expectPages, extra!!.pages?.size)
        }
        return Triple(shadowOf(act).resultCode, act.lastStatus, act.lastPageCount)
    }

    @Test fun processActivityResult() {
        val clip = ClipData.newRawUri("scan", uri(1)).apply { addItem(ClipData.Item(uri(2))); addItem(ClipData.Item(uri(3))) }
        // Three clip items give three pages and NO_ERROR.
        assertEquals(Triple(-1, ScanStatus.NO_ERROR, 3), run(3) { DocumentScanCallback(it).onResult(ActivityResultData(-1, Intent().apply { clipData = clip })) })
        val pdf = Intent().setDataAndType(uri(9), "application/pdf").putExtra(ScanResultProcessor.EXTRA_PDF_PAGE_COUNT, 4)
        // A PDF intent takes its count from the page-count extra, and its result carries no page
        // list.
        assertEquals(Triple(-1, ScanStatus.NO_ERROR, 4), scan(-1, pdf))
        val cancelled = Triple(0, ScanStatus.CANCELLED, 0)
        assertEquals(cancelled, scan(0, Intent().apply { clipData = clip }))
        // A cancel code, a null intent, or an intent whose clip data throws all end as CANCELLED
        // with zero pages.
        assertEquals(cancelled, scan(-1, null))
        val broken = object : Intent() { override fun getClipData(): ClipData = throw IllegalStateException() }
        assertEquals(cancelled, scan(-1, broken))
    }

    @Test fun deliverOutcome() {
        fun deliver(pages: Int?, r: ScanResult?) = run(pages) { DocumentScanCallback(it).onSuccess(r) }
        // With only a PDF, the count comes from the PDF. When a page list is present, its size of
        // 2 wins over the PDF's 4.
        assertEquals(Triple(-1, ScanStatus.NO_ERROR, 4), deliver(null, ScanResult(null, PdfInfo(uri(9), 4))))
        assertEquals(Triple(-1, ScanStatus.NO_ERROR, 2), deliver(2, ScanResult(listOf(uri(1), uri(2)), PdfInfo(uri(9), 4))))
        // An empty result still succeeds with zero pages, while a null result cancels.
        assertEquals(Triple(-1, ScanStatus.NO_ERROR, 0), deliver(null, ScanResult(null, null)))
        assertEquals(Triple(0, ScanStatus.CANCELLED, 0), deliver(null, null))
    }
}
