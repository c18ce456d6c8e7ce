package unnamed;

import java.util.function.Supplier;

/** The component container: gives a lazy provider for a registered type. */
public interface ComponentLookup {
    <T> Supplier<T> provider(Class<T> type);
}
