package unnamed;

import java.util.LinkedHashMap;

/** Collects pairs in insertion order; build() takes a copy. */
public class ImmutableMapBuilder {
    public final LinkedHashMap entries = new LinkedHashMap();

    public ImmutableMapBuilder put(Object k, Object v) {
        entries.put(k, v);
        return this;
    }

    public ImmutableMapBuilder build() {
        ImmutableMapBuilder built = new ImmutableMapBuilder();
        built.entries.putAll(entries);
        return built;
    }
}
