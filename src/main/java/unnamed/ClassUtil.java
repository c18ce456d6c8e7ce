package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ClassUtil {
    private ClassUtil() {}

    /** An immutable one-entry map key -> value. */
    static Map<Class<?>, Object> bind(Class<?> key, Object value) {
        return Collections.singletonMap(key, value);
    }
}
