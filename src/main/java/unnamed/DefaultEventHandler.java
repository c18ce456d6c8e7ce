/*
 * When the class is initialized, binds `Payload` to a `Converter` in `Reflector`. `encode` never
 * completes normally: a null value raises `NullPointerException` through `throw null`, and any
 * other value raises `ClassCastException`.
 */
package unnamed;

public final class DefaultEventHandler implements EventEncoder {
    public static final DefaultEventHandler INSTANCE = new DefaultEventHandler();

    static {
        Reflector.register(Reflector.bind(Payload.class, new Converter(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
