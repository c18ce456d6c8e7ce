package unnamed;

/** The completion a SuspendingCallContinuation resumes. */
public interface ContinuationFrame extends Continuation {
}
