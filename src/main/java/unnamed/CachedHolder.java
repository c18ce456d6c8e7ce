/*
 * Holds one mutable object reference, which stays null until set.
 */
package unnamed;

public class CachedHolder {
    public Object holder;
}
