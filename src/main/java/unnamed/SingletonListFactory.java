/*
 * Static factory for an immutable one-element list, which may hold null.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SingletonListFactory {
    private SingletonListFactory() {}

    public static List of(Object o) {
        return Collections.singletonList(o);
    }
}
