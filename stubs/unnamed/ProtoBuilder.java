package unnamed;

/** Plain stand-in for a protobuf message builder. */
public final class ProtoBuilder {
    private NormRectMessage message;
    private boolean copied;

    public ProtoBuilder(NormRectMessage message) {
        this.message = message;
    }

    /** Replaces the shared message with a private copy before the first mutation. */
    public void copyOnWrite() {
        if (!copied) {
            message = new NormRectMessage();
            copied = true;
        }
    }

    public Object build() {
        return message;
    }
}
