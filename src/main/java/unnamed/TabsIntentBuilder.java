package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * Builds a VIEW intent with the Custom Tabs session extra, so browsers resolve it as a tab launch.
 */
public final class TabsIntentBuilder {
    public TabsIntent build() {
        Intent intent = new Intent("android.intent.action.VIEW");
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        return new TabsIntent(intent);
    }

    public static final class TabsIntent {
        public final Intent intent;

        TabsIntent(Intent intent) {
            this.intent = intent;
        }
    }
}
