/*
 * Holds one ResumableContinuation in a final public field, set once at construction.
 */
package unnamed;

public class ContinuationHolder {
    public final ResumableContinuation continuation;

    public ContinuationHolder(ResumableContinuation continuation) {
        this.continuation = continuation;
    }
}
