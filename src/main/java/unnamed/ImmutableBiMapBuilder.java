package unnamed;

public final class ImmutableBiMapBuilder extends AbstractBiMap {
  @Override
  public final AbstractBiMap put(Object paramObject1, Object paramObject2) {
    super.put(paramObject1, paramObject2);
    return this;
  }
  
  /**
   * Same as put, but returns nothing instead of the builder.
   */
  @Override
  public final void add(Object paramObject1, Object paramObject2) {
    super.put(paramObject1, paramObject2);
  }
  
  @Override
  public final AbstractBiMap putAll(Iterable paramIterable) {
    super.putAll(paramIterable);
    return this;
  }
  
  /**
   * An empty builder returns the shared ImmutableBiMap.EMPTY. Otherwise it hands over the builder's own entries
   * array with the current size.
   */
  public final ImmutableBiMap buildImmutable() {
    if (this.size == 0)
      return ImmutableBiMap.EMPTY; 
    Object[] arrayOfObject = (Object[]) this.entries;
    int i = this.size;
    return new ImmutableBiMap(i, arrayOfObject);
  }
  
  @Override
  public final BiMap inverse() {
    // Always throws. Bimaps built here offer no inverse view.
    throw new UnsupportedOperationException("Not supported for bimaps");
  }
  
  public ImmutableBiMapBuilder(int paramInt1, int paramInt2) {
    super(paramInt1, paramInt2);
  }
}
