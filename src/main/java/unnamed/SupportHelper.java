package unnamed;

/**
 * Helper whose behaviour is selected by kind, fixed at construction.
 */
public class SupportHelper {
    public final int kind;

    public SupportHelper(int kind) {
        this.kind = kind;
    }
}
