package unnamed;

public final class ClassCastingDeserializer implements ValueEncoder {
  public static final ClassCastingDeserializer INSTANCE = new ClassCastingDeserializer();
  
  static {
    // Runs once at class load, and the result is discarded.
    Reflector.build(Reflector.of(Payload.class, new Converter(1)));
  }
  
  @Override
  public final void encode(Object paramObject1, Object paramObject2) {
    if (paramObject1 == null) {
      Writer writer = (Writer)paramObject2;
      throw null;
    } 
    throw new ClassCastException();
  }
}
