/*
 * Keeps key/value pairs in insertion order in one flat array, with the key at 2i and the value at
 * 2i+1; put never checks for duplicate keys.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

/** An ordered list of key/value pairs kept in one array: k0,v0,k1,v1,... */
public abstract class AbstractBiMap {
    public Object[] entries;
    public int size;

    public AbstractBiMap(int capacity, int unused) {
        entries = new Object[2 * Math.max(capacity, 1)];
    }

    public AbstractBiMap put(Object k, Object v) {
        // Example: capacity 1 gives length 2, so the second put needs 4 slots and the array
        // doubles to 4.
        if (2 * size + 2 > entries.length) entries = Arrays.copyOf(entries, entries.length * 2);
        entries[2 * size] = k;
        entries[2 * size + 1] = v;
        size++;
        return this;
    }

    public AbstractBiMap putAll(Iterable pairs) {
        for (Object o : pairs) {
            Map.Entry e = (Map.Entry) o;
            put(e.getKey(), e.getValue());
        }
        return this;
    }

    public abstract void add(Object k, Object v);

    public abstract BiMap inverse();
}
