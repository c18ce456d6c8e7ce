/*
 * Maps an input to an OptionalValue, possibly the shared absent one.
 */
package unnamed;

public interface OptionalFunction {
    OptionalValue apply(Object input);
}
