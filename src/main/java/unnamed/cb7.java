package unnamed;

/** A restartable sequence: each iterator() starts a new pass. */
public interface cb7 extends kotlin.sequences.Sequence {
}
