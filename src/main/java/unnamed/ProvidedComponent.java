package unnamed;

/** The type a ProviderBackedComponent asks its container for. */
public interface ProvidedComponent {}
