package unnamed;

import java.util.Collection;

/** Adds extra supertypes, functions and constructors to a class. */
public interface AdditionalPartsProvider {
    Collection<Object> supertypesOf(ClassDescriptorRef classDescriptor);

    Collection<Object> functionNamesOf(ClassDescriptorRef classDescriptor);

    Collection<Object> constructorsOf(ClassDescriptorRef classDescriptor);

    Collection<Object> functionsOf(NameRef name, ClassDescriptorRef classDescriptor);
}
