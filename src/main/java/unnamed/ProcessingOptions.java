/*
 * An immutable pair of an Optional region of interest and a rotation in degrees.
 */
package unnamed;

import java.util.Optional;

public final class ProcessingOptions {
    public final Optional regionOfInterest;
    public final int rotationDegrees;

    public ProcessingOptions(Optional regionOfInterest, int rotationDegrees) {
        this.regionOfInterest = regionOfInterest;
        this.rotationDegrees = rotationDegrees;
    }
}
