/*
 * A serializable singleton map with no entries; AbstractMap builds every read on the empty entry
 * set, and put throws.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/** The shared read-only empty map. */
public final class NoEntriesMap extends AbstractMap implements Serializable {
    public static final NoEntriesMap INSTANCE = new NoEntriesMap();

    private NoEntriesMap() {}

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
