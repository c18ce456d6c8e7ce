package unnamed;

/** Configures a camera graph that GraphFactory creates. */
public class GraphSupplier {
}
