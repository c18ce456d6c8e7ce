package unnamed;

public final class ImmutableBiMapBuilder extends AbstractBiMap {
  @Override
  public final AbstractBiMap put(Object key, Object value) {
    super.put(key, value);
    return this;
  }
  
  /**
   * Same as put, but returns nothing instead of the builder.
   */
  @Override
  public final void add(Object key, Object value) {
    super.put(key, value);
  }
  
  @Override
  public final AbstractBiMap putAll(Iterable pairs) {
    super.putAll(pairs);
    return this;
  }
  
  /**
   * An empty builder returns the shared ImmutableBiMap.EMPTY. Otherwise it hands over the builder's own entries
   * array with the current size.
   */
  public final ImmutableBiMap buildImmutable() {
    if (this.size == 0)
      return ImmutableBiMap.EMPTY; 
    return new ImmutableBiMap(this.size, this.entries);
  }
  
  @Override
  public final BiMap inverse() {
    // Always throws. Bimaps built here offer no inverse view.
    throw new UnsupportedOperationException("Not supported for bimaps");
  }
  
  public ImmutableBiMapBuilder(int capacity, int unused) {
    super(capacity, unused);
  }
}
