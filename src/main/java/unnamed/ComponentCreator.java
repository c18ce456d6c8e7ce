package unnamed;

/** Builds a component's instance from the container it is registered in. */
public interface ComponentCreator {
    Object create(ComponentLookup container);
}
