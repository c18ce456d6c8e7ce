/*
 * Turns a value into a PendingTask that delivers the next result.
 */
package unnamed;

public interface ResponseTransformer {
    PendingTask transform(Object value);
}
