package unnamed;

/** The default-kind CompositeHelper: every switch takes its default branch. */
public class DefaultProvider extends CompositeHelper {
    public DefaultProvider() {
        super(1);
    }
}
