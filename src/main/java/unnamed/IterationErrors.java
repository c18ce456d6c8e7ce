/*
 * Builds an IllegalArgumentException that names the iterator's next element; building it advances
 * the iterator by one.
 */
package unnamed;

import java.util.Iterator;

public final class IterationErrors {
    public static RuntimeException unexpectedElement(Iterator it) {
        return new IllegalArgumentException("Unexpected element: " + it.next());
    }
}
