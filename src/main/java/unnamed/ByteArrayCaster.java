/*
 * A single-method conversion that casts a value to its byte form.
 */
package unnamed;

public interface ByteArrayCaster {
    Object castToBytes(Object value);
}
