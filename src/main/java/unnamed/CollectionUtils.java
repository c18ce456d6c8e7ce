package unnamed;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {}

    /** The size of a Collection, or def for any other Iterable. */
    public static int sizeOrDefault(Iterable it, int def) {
        return it instanceof Collection ? ((Collection) it).size() : def;
    }

    /** Null-safe membership test by equals. */
    public static boolean contains(Iterable<?> items, Object value) {
        for (Object item : items) {
            if (item == null ? value == null : item.equals(value)) return true;
        }
        return false;
    }
}
