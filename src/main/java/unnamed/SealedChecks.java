package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class SealedChecks {
    private SealedChecks() {
    }

    /** A `when` over a sealed type met a subtype it does not know. */
    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
