/*
 * Holds a java.util.logging Logger for other classes to read.
 */
package unnamed;

import java.util.logging.Logger;

public final class JulLoggerHolder {
    public final Logger logger;

    public JulLoggerHolder(Logger logger) {
        this.logger = logger;
    }
}
