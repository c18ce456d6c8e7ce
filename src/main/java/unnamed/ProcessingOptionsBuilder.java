/*
 * A mutable builder whose public fields default to an empty region and rotation 0. build copies
 * their current values.
 */
package unnamed;

import java.util.Optional;

public final class ProcessingOptionsBuilder {
    public Optional regionOfInterest = Optional.empty();
    public int rotationDegrees;

    public ProcessingOptionsBuilder(int kind, boolean flag) {
    }

    public ProcessingOptions build() {
        return new ProcessingOptions(regionOfInterest, rotationDegrees);
    }
}
