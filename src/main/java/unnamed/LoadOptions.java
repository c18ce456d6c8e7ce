package unnamed;

/** Options handed to an UpdateLoader. Only the value 20 is built. */
public class LoadOptions {
    public final int value;

    public LoadOptions(int value) {
        this.value = value;
    }
}
