package unnamed;

/** Marker for an object that finds the calling frame; it has no members of its own. */
public interface CallerFinder {
}
