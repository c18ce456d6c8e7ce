/*
 * Wraps an array as a fixed-size List that writes through to the array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class CollectionBuilders {
    private CollectionBuilders() {
    }

    public static <T> List<T> listOf(T[] items) {
        return Arrays.asList(items);
    }
}
