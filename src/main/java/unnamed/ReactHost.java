package unnamed;

/** A React host; ReactHostImpl is the implementation. */
public interface ReactHost {
}
