/*
 * Holds a context and a React host fixed at construction. getReactHost returns that same instance
 * on each call.
 */
package unnamed;

import android.content.Context;

public class ReactHostProvider {
    public final Context context;
    private final ReactHost reactHost;

    public ReactHostProvider(Context context, ReactHost reactHost) {
        this.context = context;
        this.reactHost = reactHost;
    }

    public ReactHost getReactHost() {
        return reactHost;
    }
}
