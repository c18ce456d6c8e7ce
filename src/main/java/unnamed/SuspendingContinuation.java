/*
 * Holds the state of one suspended Repository.fetch call. invokeSuspend stores the resumed result,
 * sets label's sign bit and re-enters owner.fetch with this object as its continuation argument.
 */
package unnamed;

import java.util.List;

public final class SuspendingContinuation extends ContinuationBase {
  public int savedIndex;
  
  public Object result;
  
  public int label;
  
  public FetchSource savedSource;
  
  public List savedList;
  
  public final Repository owner;
  
  public SuspendingContinuation(Repository owner, ContinuationBase completion) {
    super(completion);
    this.owner = owner;
  }
  
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.fetch(null, 0, 0, null, this);
  }
}
