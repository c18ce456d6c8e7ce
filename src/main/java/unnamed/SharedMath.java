package unnamed;

public final class SharedMath {
    /** A grain tap's delay at phase (0 to 1): rising to deltaDelay for pitch down, falling otherwise. */
    public static double grainDelay(double direction, double deltaDelay, double phase, double grainSize) {
        return direction > 0 ? deltaDelay * phase : deltaDelay * (1 - phase);
    }
}
