/*
 * Adapts a Kotlin Continuation to ResumableContinuation: resume forwards the value straight to
 * delegate.resumeWith on the caller's thread.
 */
package unnamed;

/** Resumes the waiting coroutine's continuation with a value. */
public class ResumableContinuationImpl implements ResumableContinuation {
    public final kotlin.coroutines.Continuation<Object> delegate;

    public ResumableContinuationImpl(kotlin.coroutines.Continuation<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void resume(Object value) {
        delegate.resumeWith(value);
    }
}
