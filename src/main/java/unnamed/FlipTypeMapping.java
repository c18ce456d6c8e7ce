/*
 * Builds a table from FlipType ordinals to switch keys: VERTICAL maps to 1, HORIZONTAL to 2, and
 * any other ordinal stays 0.
 */
package unnamed;

import expo.modules.imagemanipulator.FlipType;

public abstract class FlipTypeMapping {
    public static final int[] $SwitchMap$expo$modules$imagemanipulator$FlipType;

    static {
        int[] is = new int[FlipType.values().length];
        // A NoSuchFieldError for a missing constant is ignored, so the other entry is still filled
        // in.
        try {
            is[FlipType.VERTICAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[FlipType.HORIZONTAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$expo$modules$imagemanipulator$FlipType = is;
    }
}
