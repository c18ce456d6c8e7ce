/*
 * Computes a boolean on demand from a shared SharedState, with the check chosen by kind. Kind 0
 * passes the whole state to FlagCheck.test, while any other kind tests only its current value
 * through StateValueCompanion.test.
 */
package unnamed;

public final class LazyFlag implements ValueProvider {
  public final int kind;
  
  public final SharedState source;
  
  public LazyFlag(SharedState source, int kind) {
    this.kind = kind;
    this.source = source;
  }
  
  @Override
  public final Object invoke() {
    boolean bool;
    switch (this.kind) {
      default:
        StateValueCompanion companion = StateValue.Companion;
        StateValue value = this.source.value;
        companion.getClass();
        return Boolean.valueOf(StateValueCompanion.test(value));
      case 0:
        break;
    } 
    bool = FlagCheck.test(this.source);
    return Boolean.valueOf(bool);
  }
}
