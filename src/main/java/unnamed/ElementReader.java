/*
 * Marker interface with no members; implementers share just the type.
 */
package unnamed;

public interface ElementReader {
}
