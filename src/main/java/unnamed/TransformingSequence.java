/*
 * A Kotlin Sequence whose mode is fixed by the constructor used. Kind 0 starts from a File root
 * with a name filter and a file filter, and kind 1 wraps another sequence with a transform and a
 * selector. The three Object fields hold that mode's inputs, and iterator hands this object to
 * FileWalkIterator for kind 0 and to MappingIterator otherwise.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class TransformingSequence implements Sequence {
  public final int kind;
  
  public final Object source;
  
  public final Object transform;
  
  public final Object selector;
  
  public TransformingSequence(File root, FileNameFilter nameFilter, PredicateFilter fileFilter) {
    this.kind = 0;
    this.source = root;
    this.transform = nameFilter;
    this.selector = fileFilter;
  }
  
  @Override
  public final Iterator iterator() {
    switch (this.kind) {
      default:
        return new MappingIterator(this);
      case 0:
        break;
    } 
    return new FileWalkIterator(this);
  }
  
  public TransformingSequence(Sequence source, Function1 transform, Function1 selector) {
    this.kind = 1;
    // Only this constructor null-checks its transform, and selector is stored unchecked.
    transform.getClass();
    this.source = source;
    this.transform = transform;
    this.selector = selector;
  }
}
