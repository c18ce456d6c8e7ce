/*
 * An empty class; PropertyRegistry keeps an array typed with it.
 */
package unnamed;

public class PropertyReference {
}
