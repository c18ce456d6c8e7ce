/*
 * Lazily applies a sequence's transform to each source element and yields only the results that
 * the optional selector accepts. hasNext does the fetching and caches one pending result, and next
 * hands that result out and clears it.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** Maps a sequence through transform, keeping the values the selector (if any) accepts. */
public class MappingIterator implements Iterator {
    private final Iterator source;
    private final Function1 transform, selector;
    private Object next;
    private boolean ready;

    public MappingIterator(TransformingSequence seq) {
        source = ((Sequence) seq.source).iterator();
        transform = (Function1) seq.transform;
        selector = (Function1) seq.selector;
    }

    @Override
    public boolean hasNext() {
        while (!ready && source.hasNext()) {
            next = transform.invoke(source.next());
            // The transform runs on every element, including rejected ones; any selector result
            // other than Boolean.TRUE, null included, skips the value.
            ready = selector == null || Boolean.TRUE.equals(selector.invoke(next));
        }
        return ready;
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        ready = false;
        return next;
    }
}
