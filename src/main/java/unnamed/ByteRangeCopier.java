/*
 * Returns length bytes of a source array, starting at offset.
 */
package unnamed;

public interface ByteRangeCopier {
    byte[] copyRange(byte[] source, int offset, int length);
}
