/*
 * fromNullable maps null to the shared ABSENT and wraps other values freshly.
 */
package unnamed;

public final class Optionals {
    public static final OptionalValue ABSENT = new OptionalValue(null);

    private Optionals() {
    }

    public static OptionalValue fromNullable(Object value) {
        return value == null ? ABSENT : new OptionalValue(value);
    }
}
