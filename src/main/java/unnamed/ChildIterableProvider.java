/*
 * Gives the children of a node as an Iterable.
 */
package unnamed;

public interface ChildIterableProvider {
    Iterable childrenOf(Object node);
}
