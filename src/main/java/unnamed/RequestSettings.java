/*
 * An immutable bundle of endpoint, headers, timeout and logger. The headers map is stored by
 * reference, not copied.
 */
package unnamed;

import java.util.Map;

public class RequestSettings {
    public final String endpoint;
    public final Map headers;
    public final long timeout;
    public final Object logger;

    public RequestSettings(String endpoint, Map headers, long timeout, Object logger) {
        this.endpoint = endpoint;
        this.headers = headers;
        this.timeout = timeout;
        this.logger = logger;
    }
}
