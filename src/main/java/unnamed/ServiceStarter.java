/*
 * Static forwarder to Context.startForegroundService that does no API-level check of its own and
 * cannot be instantiated.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/** Starts foreground services (API 26+; callers check). */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void startForegroundService(Context ctx, Intent intent) {
        ctx.startForegroundService(intent);
    }
}
