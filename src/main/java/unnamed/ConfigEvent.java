package unnamed;

/** A header config change: ClearedConfigEvent or IconConfigEvent. */
public abstract class ConfigEvent {
}
