package unnamed;

public final class DefaultEventHandler implements EventEncoder {
    public static final DefaultEventHandler INSTANCE = new DefaultEventHandler();

    static {
        Reflector.register(Reflector.bind(Payload.class, new Converter(1)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
