package unnamed;

/** The handle of one created camera graph. */
public final class CameraGraphHandle {
    public final GraphId id;
    public final GraphSupplier supplier;

    CameraGraphHandle(GraphSupplier supplier, GraphId id) {
        this.supplier = supplier;
        this.id = id;
    }
}
