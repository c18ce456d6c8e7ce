package unnamed;

/** Holds a video player; weak references to it are matched by identity. */
public class PlayerHolder {
}
