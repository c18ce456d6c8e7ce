/*
 * Lightweight descriptors for callables declared in Java (methods, properties, their parameters
 * and getters), plus tables that map Kotlin names to Java names and JVM descriptors.
 * withEnhancedTypes builds a copy with new parameter, receiver and return types and leaves its
 * source untouched. original() links each copy back to the descriptor the chain started from.
 * JvmSignatures reads a method's name, parameter types and return type and turns them into a
 * JVM-style signature, using JavaClassMapping for non-primitive classes.
 */
package unnamed

/**
 * Read access to a string-keyed map of extra data for each declaration.
 */
interface UserDataHolder {
    fun userData(key: String): Any?
}

/** Something that owns value parameters and annotations. */
interface TypeContainer : AnnotationOwner {
    fun valueParameters(): List<ValueParameterRef>
}

/**
 * A callable adds a return type and an extension receiver, either of which may be absent, to what
 * TypeContainer gives.
 */
interface CallableMember : TypeContainer {
    val returnType: KotlinTypeRef?
    fun extensionReceiver(): ValueParameterRef?
}

/**
 * Immutable; changing the type goes through withType, which copies every other field.
 */
class ValueParameterRef(
    val index: Int,
    val type: KotlinTypeRef,
    override val annotations: AnnotationSet = EmptyAnnotations.INSTANCE,
    val varargElementType: KotlinTypeRef? = null
) : TypeContainer {
    /**
     * A parameter has no parameters of its own.
     */
    override fun valueParameters(): List<ValueParameterRef> = emptyList()

    fun withType(type: KotlinTypeRef) = ValueParameterRef(index, type, annotations, varargElementType)
}

/**
 * A property that exposes its getter, which is null when there is none.
 */
interface PropertyDescriptorRef {
    val getter: PropertyGetterRef?
}

/**
 * Another name for PropertyDescriptorRef; both names accept the same values.
 */
typealias PropertyWithGetterRef = PropertyDescriptorRef

class PropertyGetterRef(
    val isDefault: Boolean,
    override val annotations: AnnotationSet,
    private val valueParameters: List<ValueParameterRef> = emptyList(),
    private val userData: Map<String, Any?> = emptyMap()
) : TypeContainer, UserDataHolder {
    override fun valueParameters() = valueParameters
    /**
     * Gives null both for a missing key and for a key mapped to null.
     */
    override fun userData(key: String) = userData[key]
}

/** A member declared in Java, whose types may be enhanced. */
abstract class JavaCallableRef(
    protected val valueParameters: List<ValueParameterRef>,
    protected val extensionReceiver: ValueParameterRef?,
    protected val overridden: List<CallableMember>,
    protected val containingDeclaration: Any?,
    protected val userData: Map<String, Any?>,
    protected val kindCode: Int,
    private val original: JavaCallableRef?
) : CallableMember, UserDataHolder {
    override fun valueParameters() = valueParameters
    override fun extensionReceiver() = extensionReceiver
    fun overriddenDescriptors(): Collection<CallableMember> = overridden
    fun kindCode() = kindCode
    /**
     * A descriptor built without an original stands as its own, so copies made from copies all
     * link back to the same first descriptor.
     */
    fun original(): JavaCallableRef = original ?: this
    fun containingDeclaration() = containingDeclaration
    override fun userData(key: String) = userData[key]

    /** A copy of the same class with the types replaced, and [marker] added to the user data. */
    abstract fun withEnhancedTypes(
        receiverType: KotlinTypeRef?,
        parameterTypes: List<KotlinTypeRef>,
        returnType: KotlinTypeRef?,
        marker: Pair<String, EnhancementMarker>?
    ): JavaCallableRef

    /**
     * Pairs parameters with types by index; types needs at least as many entries as there are
     * parameters, or get throws, and extra types are dropped.
     */
    protected fun enhancedParameters(parameters: List<ValueParameterRef>, types: List<KotlinTypeRef>) =
        parameters.mapIndexed { i, p -> p.withType(types[i]) }

    /**
     * A null type keeps the old receiver, and a missing receiver stays missing even when a type is
     * given.
     */
    protected fun enhancedReceiver(receiver: ValueParameterRef?, type: KotlinTypeRef?) =
        if (receiver != null && type != null) receiver.withType(type) else receiver

    /**
     * Map plus pair builds a new map; an existing entry under the marker's key is replaced.
     */
    protected fun markedData(userData: Map<String, Any?>, marker: Pair<String, EnhancementMarker>?) =
        if (marker == null) userData else userData + marker
}

/**
 * Java method descriptor; its name and types feed JvmSignatures.compute.
 */
open class JavaMethodRef(
    val name: String,
    override val annotations: AnnotationSet,
    valueParameters: List<ValueParameterRef>,
    override val returnType: KotlinTypeRef?,
    extensionReceiver: ValueParameterRef? = null,
    overridden: List<CallableMember> = emptyList(),
    containingDeclaration: Any? = null,
    userData: Map<String, Any?> = emptyMap(),
    kindCode: Int = 0,
    original: JavaCallableRef? = null
) : JavaCallableRef(valueParameters, extensionReceiver, overridden, containingDeclaration, userData, kindCode, original) {
    /**
     * Copies every field, swapping in the enhanced parameter, receiver and return types and the
     * marked user data. It passes original(), so a copy of a copy links to the same descriptor as
     * its source does.
     */
    override fun withEnhancedTypes(
        receiverType: KotlinTypeRef?,
        parameterTypes: List<KotlinTypeRef>,
        returnType: KotlinTypeRef?,
        marker: Pair<String, EnhancementMarker>?
    ): JavaCallableRef = JavaMethodRef(
        name, annotations, enhancedParameters(valueParameters, parameterTypes), returnType,
        enhancedReceiver(extensionReceiver, receiverType), overridden, containingDeclaration,
        markedData(userData, marker), kindCode, original()
    )

    /**
     * Shared keys for the userData map; because they are const, Java code can read them as static
     * constants.
     */
    companion object {
        /** User data: a ValueParameterRef standing for the receiver, with its annotations. */
        const val RECEIVER_PARAMETER_KEY: String = "receiverParameter"

        /** User data: `true` flags a member whose parameter nullability is ignored. */
        const val IGNORE_NULLABILITY_KEY: String = "ignoreNullability"
    }
}

/**
 * Java field or property descriptor, which may hold a getter; withEnhancedTypes carries that
 * getter over unchanged.
 */
class JavaPropertyRef(
    override val annotations: AnnotationSet,
    valueParameters: List<ValueParameterRef>,
    override val returnType: KotlinTypeRef?,
    extensionReceiver: ValueParameterRef? = null,
    overridden: List<CallableMember> = emptyList(),
    containingDeclaration: Any? = null,
    userData: Map<String, Any?> = emptyMap(),
    kindCode: Int = 0,
    original: JavaCallableRef? = null,
    override val getter: PropertyGetterRef? = null
) : JavaCallableRef(valueParameters, extensionReceiver, overridden, containingDeclaration, userData, kindCode, original), PropertyDescriptorRef {
    override fun withEnhancedTypes(
        receiverType: KotlinTypeRef?,
        parameterTypes: List<KotlinTypeRef>,
        returnType: KotlinTypeRef?,
        marker: Pair<String, EnhancementMarker>?
    ): JavaCallableRef = JavaPropertyRef(
        annotations, enhancedParameters(valueParameters, parameterTypes), returnType,
        enhancedReceiver(extensionReceiver, receiverType), overridden, containingDeclaration,
        markedData(userData, marker), kindCode, original(), getter
    )
}

object PropertyChecks {
    /** A Java field is a property without a getter. */
    fun isJavaField(p: PropertyDescriptorRef): Boolean = p is JavaPropertyRef && p.getter == null
}

object ContainingClassifiers {
    /**
     * A containing declaration that is not a ClassDescriptorRef, including null, gives null.
     */
    fun of(member: JavaCallableRef): Any? = member.containingDeclaration() as? ClassDescriptorRef
}

/** Kotlin classes and their Java names. */
object JavaClassMapping {
    /**
     * Short names of the collections; each one yields a read-only Kotlin name and a mutable one.
     */
    private val COLLECTIONS = listOf("Iterable", "Collection", "List", "Set", "Map", "ListIterator", "Iterator", "Map.Entry")

    /**
     * "List" gives "MutableList"; Map.Entry is the one nested case and gives
     * "MutableMap.MutableEntry".
     */
    private fun mutableOf(name: String) = if (name == "Map.Entry") "MutableMap.MutableEntry" else "Mutable$name"

    /** Read-only collection -> its mutable twin. */
    @JvmField
    val READ_ONLY_NAMES: Map<String, String> =
        COLLECTIONS.associate { "kotlin.collections.$it" to "kotlin.collections.${mutableOf(it)}" }

    /** Mutable collection -> its read-only twin. */
    @JvmField
    val MUTABLE_NAMES: Map<String, String> = READ_ONLY_NAMES.entries.associate { (k, v) -> v to k }

    /**
     * The read-only and the mutable Kotlin name map to the same Java class:
     * kotlin.collections.List and kotlin.collections.MutableList both give java.util.List.
     */
    private val TO_JAVA: Map<String, String> = COLLECTIONS.flatMap {
        // Iterable is taken from java.lang; the other collections are taken from java.util.
        val java = (if (it == "Iterable") "java.lang." else "java.util.") + it
        listOf("kotlin.collections.$it" to java, "kotlin.collections.${mutableOf(it)}" to java)
    }.toMap() + listOf("String", "CharSequence", "Number", "Comparable", "Enum").associate { "kotlin.$it" to "java.lang.$it" } +
        ("kotlin.Any" to "java.lang.Object")

    /**
     * Null for a name that is not in the table, such as kotlin.Int.
     */
    fun mapToJava(kotlinFqName: String): String? = TO_JAVA[kotlinFqName]
}

object ClassIds {
    /** "java.lang.Object" -> "java/lang/Object". */
    fun internalName(javaClassId: String): String = javaClassId.replace('.', '/')
}

object TypeMappingModes {
    /**
     * The mapping mode with value 0.
     */
    const val DEFAULT: Int = 0
}

object TypeMappings {
    /** The JVM internal name of a class that has no Java twin. */
    fun internalNameOf(c: ClassDescriptorRef, mode: Int): String = c.fqName.replace('.', '/')
}

/**
 * For foo(Int, String): Boolean, compute gives foo(ILjava/lang/String;)Z.
 */
object JvmSignatures {
    /**
     * Maps non-null Kotlin primitives and Unit to their one-letter JVM descriptors.
     */
    private val PRIMITIVES = mapOf(
        "kotlin.Int" to "I", "kotlin.Long" to "J", "kotlin.Boolean" to "Z", "kotlin.Char" to "C", "kotlin.Byte" to "B",
        "kotlin.Short" to "S", "kotlin.Float" to "F", "kotlin.Double" to "D", "kotlin.Unit" to "V"
    )

    private fun descriptor(t: KotlinTypeRef?): String {
        // A null type becomes V; a type whose constructor is not a ClassDescriptorRef with a name
        // falls back to Object.
        val fqName = ((t ?: return "V").ctor as? ClassDescriptorRef)?.fqName ?: return "Ljava/lang/Object;"
        // A nullable type skips the primitive table and takes the L...; object form.
        if (!t.isMarkedNullable) PRIMITIVES[fqName]?.let { return it }
        // Uses the Java name when one is mapped and the Kotlin name otherwise, with dots turned
        // into slashes: kotlin.String gives Ljava/lang/String;.
        return "L" + (JavaClassMapping.mapToJava(fqName) ?: fqName).replace('.', '/') + ";"
    }

    /** Mode 3 (the one used): name(parameter descriptors)return descriptor. */
    fun compute(method: JavaMethodRef, mode: Int): String =
        method.name + method.valueParameters().joinToString("", "(", ")") { descriptor(it.type) } + descriptor(method.returnType)
}
