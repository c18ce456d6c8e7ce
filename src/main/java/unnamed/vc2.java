package unnamed;

import java.util.Collections;
import java.util.List;

public final class vc2 {
    /** The shared read-only empty list. */
    public static final List x = Collections.emptyList();
}
