/*
 * A Runnable that feeds the result code and intent to the processor and completes the source with
 * what it returns.
 */
package unnamed;

import android.content.Intent;

/** Processes an activity result and completes the source with the outcome or the failure. */
public final class ProcessResultTask implements Runnable {
    private final ScanResultProcessor processor;
    private final int resultCode;
    private final Intent data;
    private final TaskSource source;

    public ProcessResultTask(ScanResultProcessor processor, int resultCode, Intent data, TaskSource source) {
        this.processor = processor;
        this.resultCode = resultCode;
        this.data = data;
        this.source = source;
    }

    @Override
    public void run() {
        // Exceptions from process go to setException, not out of run; a null (cancelled) result
        // still goes to setResult.
        try {
            source.setResult(processor.process(resultCode, data));
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
