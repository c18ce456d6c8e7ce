/*
 * Bundles a cache directory, a cache size and a policy object, all fixed at construction.
 */
package unnamed;

import java.io.File;

public class CacheSettings {
    public final File cacheDir;
    public final long cacheSize;
    public final Object cachePolicy;

    public CacheSettings(File cacheDir, long cacheSize, Object cachePolicy) {
        this.cacheDir = cacheDir;
        this.cacheSize = cacheSize;
        this.cachePolicy = cachePolicy;
    }
}
