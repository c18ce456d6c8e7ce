package unnamed;

/** Next pseudo-random double in [0, 1) of a seeded sequence. */
public interface NoiseFunction {
    Object invoke();
}
