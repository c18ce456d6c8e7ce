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
   * An empty builder returns the shared yr6.r0. Otherwise it hands over the builder's own entries
   * array with the current size.
   */
  public final yr6 buildImmutable() {
    if (this.size == 0)
      return yr6.r0; 
    Object[] arrayOfObject = (Object[]) this.entries;
    int i = this.size;
    return new yr6(i, arrayOfObject);
  }
  
  @Override
  public final rv3 inverse() {
    // Always throws. Bimaps built here offer no inverse view.
    throw new UnsupportedOperationException("Not supported for bimaps");
  }
  
  public ImmutableBiMapBuilder(int paramInt1, int paramInt2) {
    super(paramInt1, paramInt2);
  }
}
