package unnamed;

import java.util.LinkedHashMap;

/** A map whose default value stands for every key. */
public class DefaultingMap extends LinkedHashMap {
    public final Object defaultValue;

    public DefaultingMap(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object getDefault() {
        return defaultValue;
    }
}
