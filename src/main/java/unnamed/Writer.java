package unnamed;

/** Encoder output context. */
public interface Writer {}
