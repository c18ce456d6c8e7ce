package unnamed;

/** Body-stream states of a fetch response. */
public enum BodyStreamState { BODY_STREAMING_STARTED, BODY_STREAMING_CANCELED }
