/*
 * Extends `Iterable` with an emptiness check and lookup of entries by key.
 */
package unnamed;

public interface QueryableIterable extends Iterable, MappedMarker {
    boolean isEmpty();

    boolean containsItem(EntryKey key);

    Entry findEntry(EntryKey key);
}
