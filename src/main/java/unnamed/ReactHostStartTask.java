/*
 * An immutable carrier of a start request, an application context and an enabled flag; it runs
 * nothing itself.
 */
package unnamed;

import android.content.Context;

/** Starts the React host with the application context. */
public final class ReactHostStartTask {
    public final ReactHostStart start;
    public final Context appContext;
    public final boolean enabled;

    public ReactHostStartTask(ReactHostStart start, Context appContext, boolean enabled) {
        this.start = start;
        this.appContext = appContext;
        this.enabled = enabled;
    }
}
