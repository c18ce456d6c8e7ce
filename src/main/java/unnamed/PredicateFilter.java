/*
 * A FileFilter subtype that adds no members of its own.
 */
package unnamed;

public interface PredicateFilter extends java.io.FileFilter {
}
