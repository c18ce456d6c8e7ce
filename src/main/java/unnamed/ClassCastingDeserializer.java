/*
 * A singleton ValueEncoder that builds a Reflector for Payload with Converter(1) when the class
 * loads. Its encode throws for every input: NullPointerException for null and ClassCastException
 * otherwise.
 */
package unnamed;

public final class ClassCastingDeserializer implements ValueEncoder {
  public static final ClassCastingDeserializer INSTANCE = new ClassCastingDeserializer();
  
  static {
    Reflector.build(Reflector.of(Payload.class, new Converter(1)));
  }
  
  @Override
  public final void encode(Object value, Object context) {
    if (value == null) {
      Writer writer = (Writer)context;
      throw null;
    } 
    throw new ClassCastException();
  }
}
