/*
 * Static helpers that build class-keyed maps. of and bind both delegate to ClassUtil.bind. build
 * and register copy the map into a new HashMap wrapped as unmodifiable, so later changes to the
 * input don't show through. withValue pairs a binding with an int as an immutable entry.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A tiny field-descriptor builder used from static initializers; nothing here throws. */
public final class Reflector {
    private Reflector() {}

    static Map<Class<?>, Object> of(Class<?> key, Object value) {
        return ClassUtil.bind(key, value);
    }

    static Map<Class<?>, Object> bind(Class<?> key, Object value) {
        return ClassUtil.bind(key, value);
    }

    static Map.Entry<Object, Integer> withValue(Object binding, int value) {
        return new AbstractMap.SimpleImmutableEntry<>(binding, value);
    }

    static Map<Class<?>, Object> build(Map<Class<?>, Object> binding) {
        return Collections.unmodifiableMap(new HashMap<>(binding));
    }

    static Map<Class<?>, Object> register(Map<Class<?>, Object> binding) {
        return build(binding);
    }
}
