/*
 * Holds a final reference to one GraphFactory, set at construction.
 */
package unnamed;

public class GraphHolder {
    public final GraphFactory factory;

    public GraphHolder(GraphFactory factory) {
        this.factory = factory;
    }
}
