package unnamed;

/** Marker owner of the fallback bridge function. */
public class FallbackProvider {}
