package unnamed;

/** Receives a DrawableLoaded or DrawableMissing.INSTANCE. */
public interface DrawableCallback {
    void invoke(Object result);
}
