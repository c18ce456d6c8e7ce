/*
 * Maps each kotlin.Metadata kind code to its constant. BY_VALUE is filled once when the class
 * loads; for example, 2 gives FILE_FACADE, and codes outside 0 to 5 have no entry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The class-kind codes of kotlin.Metadata.k.
 */
public enum KindType {
    UNKNOWN(0),
    CLASS(1),
    FILE_FACADE(2),
    SYNTHETIC_CLASS(3),
    MULTIFILE_CLASS(4),
    MULTIFILE_CLASS_PART(5);

    public static final Map<Integer, KindType> BY_VALUE = new HashMap<>();

    static {
        for (KindType kind : values()) {
            BY_VALUE.put(kind.id, kind);
        }
    }

    public final int id;

    KindType(int id) {
        this.id = id;
    }
}
