package unnamed;

import java.util.ArrayDeque;

/** Emits result messages; its consumer drains outgoing in push order. */
public class CompletableEmitter {
    public final ArrayDeque<ResultMessage> outgoing = new ArrayDeque<>();

    public void push(ResultMessage message) {
        outgoing.addLast(message);
    }
}
