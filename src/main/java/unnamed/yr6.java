package unnamed;

/** The immutable bimap: the handed-over entries array (k0,v0,k1,v1,...) and its pair count. */
public final class yr6 implements rv3 {
    public static final yr6 r0 = new yr6(0, new Object[0]);

    public final int size;
    public final Object[] entries;

    public yr6(int size, Object[] entries) {
        this.size = size;
        this.entries = entries;
    }
}
