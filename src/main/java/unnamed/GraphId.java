package unnamed;

/** The name of a camera graph, for example "CameraGraph-1". */
public final class GraphId {
    public static final IdCounter COUNTER = new IdCounter();

    public final String name;

    public GraphId(String name) {
        this.name = name;
    }
}
