/*
 * Wraps an Iterable; items() returns that same object typed as Object.
 */
package unnamed;

public class ItemSource {
    private final Iterable items;

    public ItemSource(Iterable items) {
        this.items = items;
    }

    public Object items() {
        return items;
    }
}
