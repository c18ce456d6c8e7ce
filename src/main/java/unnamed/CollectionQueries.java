/*
 * Returns the first element of a list, and throws NoSuchElementException when the list is empty.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

public final class CollectionQueries {
    private CollectionQueries() {
    }

    public static <T> T first(List<T> list) {
        if (list.isEmpty()) throw new NoSuchElementException("List is empty.");
        return list.get(0);
    }
}
