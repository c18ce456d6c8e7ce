package unnamed;

/** A bimap view. */
public interface rv3 {
}
