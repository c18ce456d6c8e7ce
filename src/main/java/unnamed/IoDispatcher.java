package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The shared dispatcher for blocking I/O. */
public final class IoDispatcher {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getIO();
}
