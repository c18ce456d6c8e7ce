package unnamed;

/**
 * A registered listener; a sticky one is never removed.
 */
public class RegisteredListener {
    public final boolean sticky;

    public RegisteredListener(boolean sticky) {
        this.sticky = sticky;
    }
}
