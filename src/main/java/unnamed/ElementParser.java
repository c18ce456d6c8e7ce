/*
 * Factory for a reader and a handler bound to an ElementKey.
 */
package unnamed;

public interface ElementParser {
    ElementReader createHandler(ElementKey key);

    ElementHandler createInstance(ParserState state, ElementKey key);
}
