package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

public final class Jobs {
    /** A job whose children fail without cancelling each other. */
    public static CompletableJob supervisor() {
        return SupervisorKt.SupervisorJob(null);
    }
}
