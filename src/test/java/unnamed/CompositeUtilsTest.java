/*
 * Plain JUnit tests for the MapUtils map and list helpers and for several runtime support classes.
 * Those classes include a bimap builder, a priority table, lazy state flags, a transforming
 * sequence that also walks directories, library loading, a slot pool feeding a shared flow, and
 * continuation frames. Done records each value it is resumed with, so tests can see what a frame
 * delivers.
 */
package unnamed;

import static org.junit.Assert.*;
import static kotlin.sequences.SequencesKt.toList;
import static unnamed.MapUtils.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import org.junit.Test;

public class CompositeUtilsTest {
  /**
   * A1 and A3 share key a, so tests show whether the last value wins.
   */
  private static final Pair A1 = new Pair("a", 1), B2 = new Pair("b", 2), A3 = new Pair("a", 3);

  @Test public void getValueNeedsKeyOrDefault() {
    // getValue returns a present key's value even when it is null, falls back to a defaulting
    // map's default, and otherwise throws naming the key.
    assertEquals(1, getValue(Map.of("a", 1), "a"));
    assertNull(getValue(Collections.singletonMap("a", null), "a"));
    assertEquals(7, getValue(new DefaultingMap(7), "zz"));
    assertEquals("Key b is missing in the map.", assertThrows(NoSuchElementException.class, () -> getValue(Map.of("a", 1), "b")).getMessage());
  }

  @Test public void buildCopyAndListMaps() {
    // With duplicate keys the last value wins. Key order follows first insertion: a stays before b
    // although it was rewritten last.
    assertEquals(Map.of("a", 3, "b", 2), hashMapOf(A1, B2, A3));
    assertEquals("{a=3, b=2}", linkedMapOf(A1, B2, A3).toString());
    Map m = mapOf(A1, B2, A3);
    assertTrue(m instanceof LinkedHashMap);
    assertEquals("{a=3, b=2}", m.toString());
    assertSame(NoEntriesMap.INSTANCE, mapOf());
    // plusMap overlays the second map, so a takes 9 in place and c is appended.
    assertEquals("{a=9, b=2, c=3}", plusMap(linkedMapOf(A1, B2), linkedMapOf(new Pair("c", 3), new Pair("a", 9))).toString());
    assertEquals("{a=3, b=2}", pairsToMap(new ArrayList(List.of(A1, B2, A3))).toString());
    Class single = Collections.singletonMap(0, 0).getClass();
    // One pair yields a singleton map and no pairs the shared empty map.
    assertEquals(single, pairsToMap(new ArrayList(List.of(new Pair("s", 1)))).getClass());
    assertSame(NoEntriesMap.INSTANCE, pairsToMap(new ArrayList()));
    // toReadOnlyMap picks by size as well: singleton, shared empty, or else an equal separate
    // copy.
    Map one = toReadOnlyMap(Map.of("a", 1));
    assertEquals(Collections.singletonMap("a", 1), one);
    assertEquals(single, one.getClass());
    Map two = linkedMapOf(A1, B2);
    assertNotSame(two, toReadOnlyMap(two));
    assertEquals(two, toReadOnlyMap(two));
    assertSame(NoEntriesMap.INSTANCE, toReadOnlyMap(Map.of()));
    // The mutable result is a copy, so adding to it leaves the source unchanged.
    Map<Object, Object> source = new HashMap<>(Map.of("a", 1)), copy = toMutableMap(source);
    copy.put("b", 2);
    assertEquals(Map.of("a", 1), source);
    // capacityFor equals size / 0.75 + 1, truncated: 2 gives 3, 3 gives 5, 12 gives 17.
    assertEquals(List.of(3, 5, 17), List.of(capacityFor(2), capacityFor(3), capacityFor(12)));
    // entriesToList keeps map order, returns a singleton list for one entry and the shared empty
    // list for none.
    assertEquals(List.of(new Pair("x", 1), new Pair("y", 2)), entriesToList(linkedMapOf(new Pair("x", 1), new Pair("y", 2))));
    List list = entriesToList(Map.of("k", "v"));
    assertEquals(List.of(new Pair("k", "v")), list);
    assertEquals(Collections.singletonList(0).getClass(), list.getClass());
    assertSame(Collections.emptyList(), entriesToList(Map.of()));
  }

  @Test public void biMapBuilderHandsOverItsArray() {
    // put, add and putAll store keys and values alternately in one array, and building hands over
    // that array uncopied.
    ImmutableBiMapBuilder b = new ImmutableBiMapBuilder(2, 0);
    b.put("a", 1);
    b.add("b", 2);
    b.putAll(List.of(Map.entry("c", 3)));
    ImmutableBiMap m = b.buildImmutable();
    assertEquals(3, m.size);
    assertSame(b.entries, m.entries);
    assertEquals(List.of("a", 1, "b", 2, "c", 3), Arrays.asList(m.entries).subList(0, 6));
    // An empty builder gives the shared EMPTY bimap, and inverse is unsupported.
    assertSame(ImmutableBiMap.EMPTY, new ImmutableBiMapBuilder(0, 0).buildImmutable());
    assertEquals("Not supported for bimaps", assertThrows(UnsupportedOperationException.class, b::inverse).getMessage());
  }

  @Test public void priorityTable() {
    Map p = PriorityTable.priorities.entries;
    // Iteration follows insertion order: two entries at priority 0, two at 1 and one at 2.
    assertEquals(List.of(TextStyle.INSTANCE, TextAlign.INSTANCE, ChunkType.INSTANCE, ChunkAlign.INSTANCE, ChunkWeight.INSTANCE), new ArrayList(p.keySet()));
    assertEquals(List.of(0, 0, 1, 1, 2), new ArrayList(p.values()));
  }

  @Test public void lazyFlagsReadStateOnEveryCall() {
    SharedState s = new SharedState();
    // Flag 0 reports whether the state holds a value and flag 1 reads its boolean. Both re-read on
    // each call.
    LazyFlag present = new LazyFlag(s, 0), on = new LazyFlag(s, 1);
    assertEquals(List.of(false, false), List.of(present.invoke(), on.invoke()));
    s.value = new StateValue(false);
    assertEquals(List.of(true, false), List.of(present.invoke(), on.invoke()));
    s.value = new StateValue(true);
    assertEquals(true, on.invoke());
  }

  @Test public void sequencesMapAndWalkFiles() throws Exception {
    Sequence src = () -> List.of(1, 2, 3, 4).iterator();
    Function1 times10 = x -> (Integer) x * 10;
    // Each element is mapped and then kept if above 15, so 1..4 gives 20, 30, 40. The sequence
    // repeats on reuse, a null filter keeps all, and a null mapper throws.
    TransformingSequence s = new TransformingSequence(src, times10, v -> (Integer) v > 15);
    assertEquals(List.of(20, 30, 40), toList(s));
    assertEquals(List.of(20, 30, 40), toList(s));
    assertEquals(List.of(10, 20, 30, 40), toList(new TransformingSequence(src, times10, null)));
    assertThrows(NullPointerException.class, () -> new TransformingSequence(src, null, null));
    File root = Files.createTempDirectory("walk").toFile(), sub = new File(root, "sub");
    sub.mkdir();
    for (String n : new String[] {"a.txt", "b.log", "sub/c.txt"}) new File(root, n).createNewFile();
    // From a directory it walks subfolders: a name filter picks the two .txt files, and
    // isDirectory picks root and sub.
    assertEquals(List.of(new File(root, "a.txt"), new File(sub, "c.txt")), toList(new TransformingSequence(root, (dir, n) -> n.endsWith(".txt"), null)));
    assertEquals(List.of(root, sub), toList(new TransformingSequence(root, null, File::isDirectory)));
  }

  @Test public void loadLibraryThrowsInsteadOfFalse() {
    // A missing library throws UnsatisfiedLinkError instead of returning false.
    assertTrue(CompositeHelper.DEFAULT_INSTANCE.loadLibrary("java"));
    assertThrows(UnsatisfiedLinkError.class, () -> CompositeHelper.DEFAULT_INSTANCE.loadLibrary("no_such_composite_lib"));
  }

  static class Done implements ContinuationFrame {
    final List<Object> got = new ArrayList<>();

    public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }

    public void resumeWith(Object result) { got.add(result); }
  }

  @Test public void slotPoolCountsAcquiresAndReleases() {
    // The slot array starts with room for two.
    SlotPool pool = new SlotPool() {
      public Slot createSlot() { return new Slot(); }

      public Slot[] createSlotArray() { return new Slot[2]; }
    };
    Slot s1 = pool.acquire(), s2 = pool.acquire();
    MutableSharedFlow f = pool.getOrCreateFlow();
    assertSame(f, pool.getOrCreateFlow());
    assertEquals(List.of(2), new ArrayList<>(f.buffer));
    Slot s3 = pool.acquire();
    // The third acquire doubles the array to 4. The lazily created flow records each count: 2,
    // then 3.
    assertEquals(List.of(4, 3, 3), List.of(pool.slots.length, pool.count, pool.nextIndex));
    assertEquals(List.of(2, 3), new ArrayList<>(f.buffer));
    Done waiter = new Done();
    s2.waiter = waiter;
    // Releasing all slots returns count, index and flow value to 0, and resumes the waiting
    // continuation with Unit.
    for (Slot s : new Slot[] {s1, s2, s3}) pool.release(s);
    assertEquals(List.of(0, 0, 0), List.of(pool.count, pool.nextIndex, f.value));
    assertEquals(List.of(Unit.INSTANCE), waiter.got);
  }

  @Test public void framesResumeThroughTheirCalls() {
    Done done = new Done();
    SuspendingCallContinuation call = new SuspendingCallContinuation(done);
    call.label = 1;
    // With label 1, the call frame passes the resumed value to its completion.
    call.resumeWith("v");
    assertEquals(List.of("v"), done.got);
    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
    // execute suspends, returning the COROUTINE_SUSPENDED marker.
    assertSame(suspended, SuspendActions.execute("src", null, done));
    Repository repo = new Repository();
    SuspendingContinuation fetch = new SuspendingContinuation(repo, new SuspendingCallContinuation(done));
    fetch.label = 1;
    // At label 1, invokeSuspend returns its input and keeps the label; resumeWith forwards to done
    // through the inner frame.
    assertEquals("ok", fetch.invokeSuspend("ok"));
    assertEquals(1, fetch.label);
    fetch.resumeWith("ok2");
    assertEquals(List.of("v", "ok2"), done.got);
    // fetch with a live frame suspends too.
    assertSame(suspended, repo.fetch(new FetchSource(), 2, 0, List.of(), fetch));
  }
}
