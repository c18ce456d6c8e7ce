/*
 * Immutable holder for a download client's request and cache settings, an untyped client, listener
 * and logger, and an ExecutorService.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

/** Holds a download client's settings and its own executor. */
public class Downloader {
    public final RequestSettings request;
    public final Object client;
    public final CacheSettings cache;
    public final Object listener, logger;
    /**
     * The executor is passed in, not created here, so whoever builds the Downloader decides when
     * it shuts down.
     */
    public final ExecutorService executor;

    public Downloader(RequestSettings request, Object client, CacheSettings cache, Object listener, Object logger, ExecutorService executor) {
        this.request = request;
        this.client = client;
        this.cache = cache;
        this.listener = listener;
        this.logger = logger;
        this.executor = executor;
    }
}
