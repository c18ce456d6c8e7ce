/*
 * A volatile StateValue slot, so each write is seen by other threads.
 */
package unnamed;

public class SharedState {
    public volatile StateValue value;
}
