/*
 * Combines two coroutine contexts with plus, so elements of b replace elements of a that have the
 * same key.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContextOps {
    public static CoroutineContext plus(CoroutineContext a, CoroutineContext b) {
        return a.plus(b);
    }
}
