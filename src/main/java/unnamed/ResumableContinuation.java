/*
 * Something waiting that is resumed by handing it one value.
 */
package unnamed;

public interface ResumableContinuation {
    void resume(Object value);
}
