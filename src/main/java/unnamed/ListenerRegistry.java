package unnamed;

import java.util.ArrayList;

/**
 * Registered listeners; the list is also the lock for changing it.
 */
public class ListenerRegistry {
    public final ArrayList listeners = new ArrayList();
}
