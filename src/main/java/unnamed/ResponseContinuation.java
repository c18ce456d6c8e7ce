/*
 * Produces a value from a finished task result; it may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ResponseContinuation {
    Object then(TaskResult result) throws IOException;
}
