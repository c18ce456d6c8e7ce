package unnamed;

/**
 * A suspended call resumed by a completion listener; the same thing as Continuation.
 */
public interface SuspendedCall extends Continuation {
}
