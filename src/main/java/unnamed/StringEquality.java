package unnamed;

/** Null-safe equality, as Kotlin's {@code ==}. */
public final class StringEquality {
    private StringEquality() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
