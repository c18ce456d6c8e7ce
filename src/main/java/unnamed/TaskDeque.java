package unnamed;

import java.util.ArrayDeque;

/** The queue of a channel; items are taken from the front. */
public class TaskDeque extends ArrayDeque<Object> {
}
