package unnamed;

/** Key type of a field descriptor. */
public final class Payload {}
