/*
 * Empty marker interface; its implementers share the type and nothing else.
 */
package unnamed;

public interface EntryKey {
}
