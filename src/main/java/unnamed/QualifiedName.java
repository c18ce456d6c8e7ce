package unnamed;

/**
 * A dotted name such as "java.util.Map"; the root name is empty.
 */
public final class QualifiedName {
    public final String value;

    public QualifiedName(String value) {
        this.value = value;
    }

    public QualifiedName parent() {
        int dot = this.value.lastIndexOf('.');
        return new QualifiedName(dot < 0 ? "" : this.value.substring(0, dot));
    }

    @Override
    public String toString() {
        return this.value;
    }
}
