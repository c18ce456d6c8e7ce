package unnamed;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;

public abstract class MapBuilder {
    /** The HashMap capacity that holds n entries without rehashing. */
    public static int capacityFor(int n) {
        if (n < 3) return n + 1;
        return n < (1 << 30) ? (int) (n / 0.75f + 1f) : Integer.MAX_VALUE;
    }

    public static Map singleEntryMap(Pair p) {
        return Collections.singletonMap(p.getFirst(), p.getSecond());
    }
}
