/*
 * A marker type for byte sources that declares no methods.
 */
package unnamed;

public interface ByteSource {
}
