/*
 * Applies a function to an untyped input and returns an untyped result.
 */
package unnamed;

public interface FunctionAdapter {
    Object applyRaw(Object input);
}
