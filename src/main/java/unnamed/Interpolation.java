package unnamed;

public final class Interpolation {
    private Interpolation() {
    }

    /** (a - b) * t + base; with base = b this is the linear mix from b to a. */
    public static float mix(float a, float b, float t, float base) {
        return (a - b) * t + base;
    }
}
