package unnamed;

/**
 * Every member is abstract. Implementations supply begin, pause and clear together with the state
 * queries.
 */
public interface fu6 {
  void begin();
  
  void clear();
  
  boolean isAnyResourceSet();
  
  boolean isCleared();
  
  boolean isComplete();
  
  boolean isEquivalentTo(fu6 paramOther);
  
  boolean isRunning();
  
  void pause();
}
