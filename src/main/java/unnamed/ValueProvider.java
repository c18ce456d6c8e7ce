package unnamed;

/**
 * A Kotlin no-argument function type, usable wherever Function0 is expected.
 */
public interface ValueProvider extends kotlin.jvm.functions.Function0 {
}
