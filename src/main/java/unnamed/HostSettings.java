/*
 * Immutable flag holder; isEnabled returns the value given at construction.
 */
package unnamed;

public class HostSettings {
    private final boolean enabled;

    public HostSettings(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
