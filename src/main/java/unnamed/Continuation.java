package unnamed;

/** A resumable continuation: the stdlib's, under the project's name. */
public interface Continuation extends kotlin.coroutines.Continuation {
}
