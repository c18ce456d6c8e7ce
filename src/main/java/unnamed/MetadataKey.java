package unnamed;

/** Keys of the JSON metadata kept in the updates database. */
public enum MetadataKey {
    MANIFEST_FILTERS("manifestFilters");

    public final String key;

    MetadataKey(String key) {
        this.key = key;
    }
}
