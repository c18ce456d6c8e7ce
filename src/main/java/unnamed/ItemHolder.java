/*
 * Holds one ItemSource and returns it through getSource.
 */
package unnamed;

public class ItemHolder {
    private final ItemSource source;

    public ItemHolder(ItemSource source) {
        this.source = source;
    }

    public ItemSource getSource() {
        return source;
    }
}
