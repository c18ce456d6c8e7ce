/*
 * Lifecycle contract for a request that can be started, paused, cleared, compared and queried for
 * its state.
 */
package unnamed;

public interface Request {
  void begin();
  
  void clear();
  
  boolean isAnyResourceSet();
  
  boolean isCleared();
  
  boolean isComplete();
  
  boolean isEquivalentTo(Request other);
  
  boolean isRunning();
  
  void pause();
}
