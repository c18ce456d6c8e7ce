package unnamed;

/** The converter tag of a field descriptor. */
public final class Converter {
    public final int tag;

    public Converter(int tag) {
        this.tag = tag;
    }
}
