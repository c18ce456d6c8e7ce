/*
 * Builds once, at class initialization, a shared map that gives five formatting singletons integer
 * priorities, with both text entries at 0 and both chunk entries at 1.
 */
package unnamed;

public abstract class PriorityTable {
  public static final ImmutableMapBuilder priorities;
  
  static {
    ImmutableMapBuilder immutableMapBuilder = new ImmutableMapBuilder();
    immutableMapBuilder.put(TextStyle.INSTANCE, Integer.valueOf(0));
    immutableMapBuilder.put(TextAlign.INSTANCE, Integer.valueOf(0));
    immutableMapBuilder.put(ChunkType.INSTANCE, Integer.valueOf(1));
    immutableMapBuilder.put(ChunkAlign.INSTANCE, Integer.valueOf(1));
    // ChunkWeight ranks above the chunk entries (1) and the text entries (0).
    immutableMapBuilder.put(ChunkWeight.INSTANCE, Integer.valueOf(2));
    priorities = immutableMapBuilder.build();
  }
}
