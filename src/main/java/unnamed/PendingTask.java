/*
 * A result holder that completes once and has listeners. Listeners registered before completion
 * are queued under the lock, and later ones run at once on the registering thread. complete
 * records the state once under the lock, then runs the queue outside it. Each listener then posts
 * its callback: success ones to the caller's executor, failure ones to MainExecutor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A one-shot result. Only the first setResult/setException counts; listeners added before or after
 * completion are called once it is complete.
 */
public class PendingTask implements TaskResult {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public PendingTask addSuccessListener(Executor executor, ScanSuccessListener listener) {
        return listen(() -> {
            if (exception == null) executor.execute(() -> listener.onSuccess(result));
        });
    }

    public PendingTask addFailureListener(ScanFailureListener listener) {
        return listen(() -> {
            if (exception != null) MainExecutor.INSTANCE.execute(() -> listener.onFailure(exception));
        });
    }

    private PendingTask listen(Runnable call) {
        synchronized (this) {
            if (!complete) {
                waiting.add(call);
                return this;
            }
        }
        // Runs outside the lock, so the listener can call back into this task.
        call.run();
        return this;
    }

    void setResult(Object value) {
        complete(value, null);
    }

    void setException(Exception e) {
        complete(null, e);
    }

    private void complete(Object value, Exception e) {
        synchronized (this) {
            // Later completions are ignored, so the first result or exception sticks.
            if (complete) return;
            complete = true;
            result = value;
            exception = e;
        }
        for (Runnable call : waiting) call.run();
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized Object getResult() {
        // Throws both while pending and after failure; the stored exception, possibly null,
        // becomes the cause.
        if (!complete || exception != null) throw new IllegalStateException(exception);
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }
}
