/*
 * Supplies a ByteSource each time createSource is called.
 */
package unnamed;

public interface SourceProvider {
    ByteSource createSource();
}
