/*
 * A singleton ValueEncoder whose class initializer builds a Reflector from two ClassUtil bindings
 * on Target, one wrapping Arity(1). Its encode throws for every input: NullPointerException for
 * null and ClassCastException otherwise.
 */
package unnamed;

public final class ClassCastingSerializer implements ValueEncoder {
  public static final ClassCastingSerializer INSTANCE = new ClassCastingSerializer();
  
  static {
    Class<Target> targetClass = Target.class;
    Reflector.build(ClassUtil.bind(Target.class, Reflector.withValue(ClassUtil.bind(targetClass, new Arity(1)), 2)));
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
