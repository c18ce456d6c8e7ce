/*
 * A callback that receives a Bundle when a promise resolves.
 */
package unnamed;

import android.os.Bundle;

public interface BundlePromise {
    void resolve(Bundle result);
}
