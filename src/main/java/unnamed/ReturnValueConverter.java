/*
 * Converts a value and reports which ReturnType it produces.
 */
package unnamed;

public interface ReturnValueConverter {
    Object convert(Object value);

    ReturnType getReturnType();
}
