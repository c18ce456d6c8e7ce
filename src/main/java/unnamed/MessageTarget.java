package unnamed;

/** The engine component that receives a player message. */
public interface MessageTarget {
    void handleMessage(int type, Object payload);
}
