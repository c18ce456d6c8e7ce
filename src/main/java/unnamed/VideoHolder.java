package unnamed;

/** Holds a video view; weak references to it are matched by identity. */
public class VideoHolder {
}
