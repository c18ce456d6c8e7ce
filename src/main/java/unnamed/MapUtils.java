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
  /**
   * A DefaultingMap returns its default for any key. Otherwise a null value counts only when the
   * key is present, and a missing key throws NoSuchElementException.
   */
  public static Object getValue(Map paramMap, Object paramObject) {
    paramMap.getClass();
    if (paramMap instanceof DefaultingMap)
      return ((DefaultingMap)paramMap).getDefault(); 
    Object object = paramMap.get(paramObject);
    if (object == null && !paramMap.containsKey(paramObject))
      throw new NoSuchElementException("Key " + paramObject + " is missing in the map."); 
    return object;
  }
  
  /**
   * putPairs uses put, so a later pair with an equal key overwrites an earlier one.
   */
  public static HashMap hashMapOf(Pair... paramVarArgs) {
    HashMap<Object, Object> hashMap = new HashMap<Object, Object>(capacityFor(paramVarArgs.length));
    putPairs(hashMap, paramVarArgs);
    return hashMap;
  }
  
  /**
   * No pairs give the shared NoEntriesMap. Any pairs give a new LinkedHashMap in argument order.
   */
  public static Map mapOf(Pair... paramVarArgs) {
    if (paramVarArgs.length > 0) {
      LinkedHashMap<Object, Object> linkedHashMap = new LinkedHashMap<Object, Object>(capacityFor(paramVarArgs.length));
      putPairs(linkedHashMap, paramVarArgs);
      return linkedHashMap;
    } 
    return NoEntriesMap.INSTANCE;
  }
  
  public static LinkedHashMap linkedMapOf(Pair... paramVarArgs) {
    LinkedHashMap<Object, Object> linkedHashMap = new LinkedHashMap<Object, Object>(capacityFor(paramVarArgs.length));
    putPairs(linkedHashMap, paramVarArgs);
    return linkedHashMap;
  }
  
  /**
   * On a shared key the value from the second map wins. Order follows the first map, then the keys
   * only the second map has.
   */
  public static LinkedHashMap plusMap(Map paramMap1, Map paramMap2) {
    paramMap1.getClass();
    paramMap2.getClass();
    LinkedHashMap<Object, Object> linkedHashMap = new LinkedHashMap<Object, Object>(paramMap1);
    linkedHashMap.putAll(paramMap2);
    return linkedHashMap;
  }
  
  public static final void putPairs(HashMap paramHashMap, Pair[] paramArrayOfPair) {
    int i = paramArrayOfPair.length;
    for (int j = 0; j < i; j++) {
      Pair pair = paramArrayOfPair[j];
      paramHashMap.put(pair.getFirst(), pair.getSecond());
    } 
  }
  
  /**
   * Empty gives the shared empty list and one entry gives a singleton list. More entries give an ArrayList of
   * pairs in the map's iteration order.
   */
  public static List entriesToList(Map paramMap) {
    paramMap.getClass();
    int i = paramMap.size();
    List list = Collections.emptyList();
    if (i != 0) {
      Iterator<Map.Entry> iterator = paramMap.entrySet().iterator();
      // Also guards a map whose size is non-zero but whose iteration yields nothing.
      if (!iterator.hasNext())
        return list; 
      Map.Entry entry = iterator.next();
      if (!iterator.hasNext())
        return SingletonListFactory.of(new Pair(entry.getKey(), entry.getValue())); 
      ArrayList arrayList = new ArrayList(paramMap.size());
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
   * Sizes 0 and 1 get dedicated maps. Larger lists keep order, and a later duplicate key replaces
   * the earlier value.
   */
  public static Map pairsToMap(ArrayList paramArrayList) {
    int i = paramArrayList.size();
    if (i != 0) {
      if (i != 1) {
        Map<Object, Object> map = new LinkedHashMap<Object, Object>(capacityFor(paramArrayList.size()));
        for (Pair pair : (ArrayList<Pair>)paramArrayList)
          map.put(pair.getFirst(), pair.getSecond()); 
        return map;
      } 
      return MapBuilder.singleEntryMap((Pair)paramArrayList.get(0));
    } 
    return NoEntriesMap.INSTANCE;
  }
  
  /**
   * Always copies the argument, so later changes to it are not seen. A single entry becomes a
   * Collections.singletonMap.
   */
  public static Map toReadOnlyMap(Map paramMap) {
    paramMap.getClass();
    int i = paramMap.size();
    if (i != 0) {
      if (i != 1)
        return new LinkedHashMap<Object, Object>(paramMap); 
      Map.Entry entry = (Map.Entry)paramMap.entrySet().iterator().next();
      Map map = Collections.singletonMap(entry.getKey(), entry.getValue());
      map.getClass();
      return map;
    } 
    return NoEntriesMap.INSTANCE;
  }
  
  /**
   * Always returns a new map, so changes to the copy never reach the argument.
   */
  public static LinkedHashMap toMutableMap(Map paramMap) {
    paramMap.getClass();
    return new LinkedHashMap<Object, Object>(paramMap);
  }
}
