package unnamed;

/** Counts requests to cancel the room notification. */
public final class NotificationCounter {
    public static int count;

    private NotificationCounter() {
    }
}
