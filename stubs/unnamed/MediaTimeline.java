package unnamed;

/** Stand-in for the playback engine's timeline. */
public class MediaTimeline {}
