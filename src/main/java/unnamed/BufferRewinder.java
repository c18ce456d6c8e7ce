/*
 * A single-method callback that rewinds a buffer and returns the result.
 */
package unnamed;

public interface BufferRewinder {
    Object rewind();
}
