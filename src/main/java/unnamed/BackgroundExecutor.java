package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread on one shared pool of daemon threads. */
public final class BackgroundExecutor implements Executor {
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "background");
        t.setDaemon(true);
        return t;
    });

    private BackgroundExecutor() {}

    @Override
    public void execute(Runnable r) {
        pool.execute(r);
    }
}
