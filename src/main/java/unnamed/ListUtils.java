/*
 * Static helpers that copy an Iterable or a List into new collections; the raw types leave element
 * types unchecked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ListUtils {
    private ListUtils() {
    }

    public static List toList(Iterable it) {
        ArrayList list = new ArrayList();
        for (Object o : it) {
            list.add(o);
        }
        return list;
    }

    public static Set toSet(Iterable it) {
        // LinkedHashSet keeps the order in which elements are first seen and drops later
        // duplicates, so [b, a, b] gives [b, a].
        LinkedHashSet set = new LinkedHashSet();
        for (Object o : it) {
            set.add(o);
        }
        return set;
    }

    public static List sorted(List list) {
        ArrayList copy = new ArrayList(list);
        // Sorting a copy leaves the caller's list unchanged; the elements must have a natural
        // order.
        Collections.sort(copy);
        return copy;
    }

    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
