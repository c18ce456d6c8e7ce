package unnamed;

/**
 * Where a classifier lookup comes from.
 */
public enum LookupSource {
    FROM_JAVA_LOADER
}
