package unnamed;

/** Marker for view managers' property setter contracts. */
public interface ViewPropertySetter {
}
