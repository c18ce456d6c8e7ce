package unnamed;

import java.util.function.Supplier;

/** Holds a provider of ProvidedComponent and resolves it only when asked. */
public class ProviderBackedComponent {
    public final Supplier<ProvidedComponent> provider;

    public ProviderBackedComponent(Supplier<ProvidedComponent> provider) {
        this.provider = provider;
    }
}
