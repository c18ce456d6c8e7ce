package unnamed;

public final class ClassCastingSerializer implements ValueEncoder {
  public static final ClassCastingSerializer INSTANCE = new ClassCastingSerializer();
  
  static {
    // Runs once at class load. The built reflector is not kept.
    Class<Target> targetClass = Target.class;
    Reflector.build(ClassUtil.bind(Target.class, Reflector.withValue(ClassUtil.bind(targetClass, new Arity(1)), 2)));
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
