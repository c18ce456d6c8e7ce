/*
 * Mutable set of download settings with public fields and no build step; unset fields stay null or
 * zero.
 */
package unnamed;

import java.io.File;
import java.util.Map;

public class DownloaderBuilder {
    public String endpoint;
    public Map headers;
    public long timeout;
    public Object logger;
    public File cacheDir;
    public long cacheSize;
    public Object cachePolicy;
    public Object client, listener;
}
