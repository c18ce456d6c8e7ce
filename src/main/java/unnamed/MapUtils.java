/*
 * Static helpers that build, merge and convert maps and lists of Kotlin Pair objects, keeping
 * insertion order through LinkedHashMap where order matters. Builders size their maps with
 * capacityFor and fill them through putPairs. Converters choose a form by entry count: the shared
 * NoEntriesMap or empty list for zero, a single-entry form for one, and a new LinkedHashMap or
 * ArrayList for more. The getClass calls on arguments only force a NullPointerException on null
 * input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;

public abstract class MapUtils extends MapBuilder {
  public static Object getValue(Map map, Object key) {
    map.getClass();
    // A DefaultingMap answers every key with its getDefault result and never looks at the key
    // itself.
    if (map instanceof DefaultingMap)
      return ((DefaultingMap)map).getDefault(); 
    Object value = map.get(key);
    // A null value counts as present only when containsKey confirms the key, so a stored null is
    // returned but an absent key throws.
    if (value == null && !map.containsKey(key))
      throw new NoSuchElementException("Key " + key + " is missing in the map."); 
    return value;
  }
  
  public static HashMap hashMapOf(Pair... pairs) {
    HashMap<Object, Object> hashMap = new HashMap<Object, Object>(capacityFor(pairs.length));
    putPairs(hashMap, pairs);
    return hashMap;
  }
  
  public static Map mapOf(Pair... pairs) {
    // Zero pairs return the shared NoEntriesMap instead of a new map, unlike hashMapOf and
    // linkedMapOf, which always allocate.
    if (pairs.length > 0) {
      LinkedHashMap<Object, Object> linkedHashMap = new LinkedHashMap<Object, Object>(capacityFor(pairs.length));
      putPairs(linkedHashMap, pairs);
      return linkedHashMap;
    } 
    return NoEntriesMap.INSTANCE;
  }
  
  public static LinkedHashMap linkedMapOf(Pair... pairs) {
    LinkedHashMap<Object, Object> linkedHashMap = new LinkedHashMap<Object, Object>(capacityFor(pairs.length));
    putPairs(linkedHashMap, pairs);
    return linkedHashMap;
  }
  
  public static LinkedHashMap plusMap(Map first, Map second) {
    first.getClass();
    second.getClass();
    // Copies first, then lays second over it, so on a shared key second's value wins while the key
    // keeps its position from first: {a=1, b=2} plus {b=3, c=4} gives {a=1, b=3, c=4}.
    LinkedHashMap<Object, Object> linkedHashMap = new LinkedHashMap<Object, Object>(first);
    linkedHashMap.putAll(second);
    return linkedHashMap;
  }
  
  /**
   * Inserts pairs in array order, so when a key repeats, the value of its later pair replaces the
   * earlier one.
   */
  public static final void putPairs(HashMap map, Pair[] pairs) {
    int length = pairs.length;
    for (int i = 0; i < length; i++) {
      Pair pair = pairs[i];
      map.put(pair.getFirst(), pair.getSecond());
    } 
  }
  
  /**
   * Empty gives the shared empty list and one entry gives a singleton list. More entries give an ArrayList of
   * pairs in the map's iteration order.
   */
  public static List entriesToList(Map map) {
    map.getClass();
    int i = map.size();
    List list = Collections.emptyList();
    if (i != 0) {
      Iterator<Map.Entry> iterator = map.entrySet().iterator();
      // Returns the empty list if the iterator yields nothing even though size was nonzero.
      if (!iterator.hasNext())
        return list; 
      Map.Entry entry = iterator.next();
      if (!iterator.hasNext())
        return SingletonListFactory.of(new Pair(entry.getKey(), entry.getValue())); 
      // The first entry was already consumed to test for a single element, so it is added before
      // the loop takes the rest.
      ArrayList arrayList = new ArrayList(map.size());
      arrayList.add(new Pair(entry.getKey(), entry.getValue()));
      do {
        entry = iterator.next();
        arrayList.add(new Pair(entry.getKey(), entry.getValue()));
      } while (iterator.hasNext());
      return arrayList;
    } 
    return list;
  }
  
  /**
   * Zero pairs give NoEntriesMap and one pair gives MapBuilder.singleEntryMap. More pairs give a
   * LinkedHashMap in list order, where a repeated key keeps its first position but its last value.
   */
  public static Map pairsToMap(ArrayList pairs) {
    int i = pairs.size();
    if (i != 0) {
      if (i != 1) {
        Map<Object, Object> map = new LinkedHashMap<Object, Object>(capacityFor(pairs.size()));
        for (Pair pair : (ArrayList<Pair>)pairs)
          map.put(pair.getFirst(), pair.getSecond()); 
        return map;
      } 
      return MapBuilder.singleEntryMap((Pair)pairs.get(0));
    } 
    return NoEntriesMap.INSTANCE;
  }
  
  public static Map toReadOnlyMap(Map source) {
    source.getClass();
    int i = source.size();
    if (i != 0) {
      // Two or more entries are copied into a new LinkedHashMap in the source's iteration order,
      // while exactly one becomes a Collections.singletonMap, which rejects changes.
      if (i != 1)
        return new LinkedHashMap<Object, Object>(source); 
      Map.Entry entry = (Map.Entry)source.entrySet().iterator().next();
      Map map = Collections.singletonMap(entry.getKey(), entry.getValue());
      map.getClass();
      return map;
    } 
    return NoEntriesMap.INSTANCE;
  }
  
  public static LinkedHashMap toMutableMap(Map source) {
    source.getClass();
    // Always returns a new LinkedHashMap, even for an empty source, so later changes never reach
    // the source map.
    return new LinkedHashMap<Object, Object>(source);
  }
}
