/*
 * Callbacks for one parsed element: its values, the event that settles it, moves to a next key,
 * and release.
 */
package unnamed;

public interface ElementHandler {
    void onValue(ElementKey key, Object value);

    void onSettled(ElementKey key, ParserEvent event);

    void onTransition(ElementKey key, ParserState state, ElementKey next);

    void onRelease();
}
