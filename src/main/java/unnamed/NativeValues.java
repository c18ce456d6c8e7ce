/*
 * Recursively reduces a value to plain data. Null, strings, numbers and booleans pass through, and
 * enums become their names. Maps become insertion-ordered maps with string keys, and iterables and
 * arrays become lists. Any other object is returned unchanged, and the mode argument is only
 * passed down the recursion.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Converts a value of unknown type into plain maps, lists, strings, numbers and booleans. */
public final class NativeValues {
    public static Object convert(int mode, Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        if (value instanceof Enum) return ((Enum) value).name();
        if (value instanceof Map) {
            LinkedHashMap map = new LinkedHashMap();
            for (Object o : ((Map) value).entrySet()) {
                Map.Entry e = (Map.Entry) o;
                // String.valueOf keys can collide, e.g. 1 and "1"; the later entry wins.
                map.put(String.valueOf(e.getKey()), convert(mode, e.getValue()));
            }
            return map;
        }
        ArrayList list = new ArrayList();
        if (value instanceof Iterable) {
            for (Object o : (Iterable) value) list.add(convert(mode, o));
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) list.add(convert(mode, Array.get(value, i)));
        } else {
            return value;
        }
        return list;
    }
}
