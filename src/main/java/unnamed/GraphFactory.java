package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Creates camera graphs; callers hold lock and check closed first. */
public class GraphFactory {
    public final Object lock = new Object();
    public boolean closed;
    public final List<CameraGraphHandle> graphs = new ArrayList<>();

    public CameraGraphHandle createGraph(GraphSupplier supplier, GraphId id) {
        CameraGraphHandle graph = new CameraGraphHandle(supplier, id);
        graphs.add(graph);
        return graph;
    }
}
