/*
 * A callback invoked with a resolved Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleResolver {
    void onResolved(Bundle bundle);
}
