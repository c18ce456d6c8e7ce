package unnamed;

/** Plain stand-in for the normalised-rect protobuf message of the ML runtime. */
public final class NormRectMessage {
    public static final NormRectMessage defaultInstance = new NormRectMessage();

    public ProtoBuilder createBuilder() {
        return new ProtoBuilder(this);
    }
}
