/*
 * Bundles the logging platform's caller finder, backend factory and configuration. requireNonNull
 * throws NullPointerException at construction if any of them is null, so code reading the fields
 * never sees null.
 */
package unnamed;

import java.util.Objects;

/**
 * The logging platform's parts; none may be null.
 */
public final class LogPlatform {
    public final CallerFinder callerFinder;
    public final Object backendFactory;
    public final Object configuration;

    public LogPlatform(CallerFinder callerFinder, Object backendFactory, Object configuration) {
        this.callerFinder = Objects.requireNonNull(callerFinder);
        this.backendFactory = Objects.requireNonNull(backendFactory);
        this.configuration = Objects.requireNonNull(configuration);
    }
}
