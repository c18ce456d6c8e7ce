package unnamed;

/** The start request that a ReactHostStartTask carries. */
public class ReactHostStart {
}
