package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Keeps a log of lifecycle calls, in call order. */
public class StateTracker {
    public final List<String> entries = new ArrayList<>();

    public void log(String method, String message) {
        entries.add(message != null ? method + ": " + message : method);
    }
}
