package unnamed;

/** Names the receiver that a size message goes to. */
public final class SizeMessageSource {
    public static final class Holder {
        public final int handle;

        public Holder(int handle) {
            this.handle = handle;
        }
    }

    public final Holder holder;

    public SizeMessageSource(Holder holder) {
        this.holder = holder;
    }
}
