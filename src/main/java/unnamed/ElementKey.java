/*
 * Identifies a parsed element; name() gives its text name.
 */
package unnamed;

public interface ElementKey {
    String name();
}
