package unnamed;

import java.util.function.Function;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public final class PlatformProvider {
    /**
     * Finds callers on the stack, creates java.util.logging backends by name and is configured
     * by the LogManager.
     */
    public static final LogPlatform PLATFORM = new LogPlatform(CompositeHelper.KIND_STACK_FINDER, (Function<String, Logger>) Logger::getLogger, LogManager.getLogManager());

    private PlatformProvider() {
    }
}
