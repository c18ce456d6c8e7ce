/*
 * Stands for a cleared config; its private constructor makes INSTANCE the only instance.
 */
package unnamed;

/** The config was cleared. */
public final class ClearedConfigEvent extends ConfigEvent {
    public static final ClearedConfigEvent INSTANCE = new ClearedConfigEvent();

    private ClearedConfigEvent() {
    }
}
