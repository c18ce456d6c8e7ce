package unnamed;

/** A bimap view. */
public interface BiMap {
}
