package unnamed

/** The constructor of a type: a class or a type parameter. */
interface TypeConstructorRef {
    fun declaration(): Any?
    val parameters: List<TypeParameterRef>
}

/** A class, equal to any other class of the same fqName. */
open class ClassDescriptorRef(
    val fqName: String,
    override val parameters: List<TypeParameterRef> = emptyList()
) : TypeConstructorRef {
    override fun declaration(): Any? = this
    override fun equals(other: Any?) = other is ClassDescriptorRef && other.fqName == fqName
    override fun hashCode() = fqName.hashCode()
    override fun toString() = fqName
}

/** A Java class whose annotations are read on first use. */
class LazyJavaClassRef(fqName: String, val annotationsLazy: Lazy<List<JavaAnnotationRef>>) : ClassDescriptorRef(fqName)

/** A type parameter; variance is "in", "out" or "". */
class TypeParameterRef(
    val name: String,
    private val variance: String = "",
    var upperBounds: List<KotlinTypeRef> = emptyList()
) : TypeConstructorRef {
    fun variance(): String = variance
    override fun declaration(): Any? = this
    override val parameters: List<TypeParameterRef> get() = emptyList()
    override fun toString() = name
}

/** A function or class name. */
class NameRef(val name: String) {
    override fun toString() = name
}

/**
 * A type: a constructor with arguments (null = star projection). A type with [lower] is flexible
 * (a platform type `T!`), [upper] then being its nullable bound. [enhancement] records the type a
 * warning-level annotation would have given.
 */
open class KotlinTypeRef(
    val ctor: TypeConstructorRef,
    val arguments: List<KotlinTypeRef?> = emptyList(),
    val isMarkedNullable: Boolean = false,
    val annotations: AnnotationSet = EmptyAnnotations.INSTANCE,
    val lower: KotlinTypeRef? = null,
    val upper: KotlinTypeRef? = null,
    val enhancement: KotlinTypeRef? = null
) {
    val isFlexible: Boolean get() = lower != null

    fun typeConstructor(): TypeConstructorRef = ctor

    open fun withEnhancement(enhancement: KotlinTypeRef?): KotlinTypeRef =
        KotlinTypeRef(ctor, arguments, isMarkedNullable, annotations, lower, upper, enhancement)

    open fun unwrap(): KotlinTypeRef = if (enhancement == null) this else withEnhancement(null)

    override fun toString(): String {
        val name = (ctor as? ClassDescriptorRef)?.fqName?.substringAfterLast('.') ?: ctor.toString()
        val args = if (arguments.isEmpty()) "" else arguments.joinToString(", ", "<", ">") { it?.toString() ?: "*" }
        return name + args + if (isFlexible) "!" else if (isMarkedNullable) "?" else ""
    }
}

/** The type `T & Any`. */
class DefinitelyNotNullTypeRef(val original: KotlinTypeRef, enhancement: KotlinTypeRef? = null) :
    KotlinTypeRef(original.ctor, original.arguments, false, original.annotations, enhancement = enhancement) {
    override fun withEnhancement(enhancement: KotlinTypeRef?) = DefinitelyNotNullTypeRef(original, enhancement)
    override fun toString() = "$original & Any"
}

/** The result of [TypeEnhancer.enhance]: the new type (null when unchanged) and the parts it spans. */
data class EnhancedType(val type: KotlinTypeRef?, val subtreeSize: Int)

/** Applies computed qualifiers to a type. */
class TypeEnhancer {
    companion object {
        /**
         * Enhances [type], whose head has part [index]; qualifiers(i) gives the TypeQualifiers of
         * part i, numbered in pre-order as SignatureParts.flatten does.
         */
        fun enhance(type: KotlinTypeRef, qualifiers: Function1<Any?, Any?>, index: Int, isSupertype: Boolean): EnhancedType {
            val q = qualifiers(index) as TypeQualifiers
            var next = index + 1
            var argumentsChanged = false
            val arguments = type.arguments.map { argument ->
                if (argument == null) {
                    next++
                    null
                } else {
                    val enhanced = enhance(argument, qualifiers, next, isSupertype)
                    next += enhanced.subtreeSize
                    if (enhanced.type != null) argumentsChanged = true
                    enhanced.type ?: argument
                }
            }
            val size = next - index
            var ctor = type.ctor
            val fqName = (ctor as? ClassDescriptorRef)?.fqName
            val swapped = when (q.mutability) {
                MutabilityKind.READ_ONLY -> JavaClassMapping.MUTABLE_NAMES[fqName]
                MutabilityKind.MUTABLE -> JavaClassMapping.READ_ONLY_NAMES[fqName]
                null -> null
            }
            if (swapped != null) ctor = ClassDescriptorRef(swapped, ctor.parameters)
            var nullable = type.isMarkedNullable
            var flexible = type.isFlexible
            if (!isSupertype) {
                when (q.nullability) {
                    NullabilityKind.NULLABLE -> { nullable = true; flexible = false }
                    NullabilityKind.NOT_NULL -> { nullable = false; flexible = false }
                    NullabilityKind.FORCE_FLEXIBILITY -> { nullable = false; flexible = true }
                    null -> {}
                }
            }
            val nullabilityChanged = nullable != type.isMarkedNullable || flexible != type.isFlexible
            val wasDefinitelyNotNull = type is DefinitelyNotNullTypeRef
            val definitelyNotNull = (q.definitelyNotNull || wasDefinitelyNotNull) && !nullable && !flexible &&
                ctor is TypeParameterRef
            if (swapped == null && !argumentsChanged && !nullabilityChanged && definitelyNotNull == wasDefinitelyNotNull) {
                return EnhancedType(null, size)
            }
            var result = KotlinTypeRef(
                ctor, arguments, nullable, type.annotations,
                if (flexible) KotlinTypeRef(ctor, arguments) else null,
                if (flexible) KotlinTypeRef(ctor, arguments, true) else null
            )
            if (definitelyNotNull) result = DefinitelyNotNullTypeRef(result)
            // A warning-only change keeps the type and only records what it would have become.
            if (nullabilityChanged && q.isNullabilityWarning) result = type.withEnhancement(result)
            return EnhancedType(result, size)
        }
    }
}

/** Structural type equality. */
class TypeCheckerImpl {
    /** Equal when ctor, nullability, flexibility, `& Any` and all arguments agree; annotations are ignored. */
    fun equalTypes(a: KotlinTypeRef, b: KotlinTypeRef): Boolean =
        a.ctor == b.ctor && a.isMarkedNullable == b.isMarkedNullable && a.isFlexible == b.isFlexible &&
            (a is DefinitelyNotNullTypeRef) == (b is DefinitelyNotNullTypeRef) &&
            a.arguments.size == b.arguments.size &&
            a.arguments.indices.all { i ->
                val x = a.arguments[i]
                val y = b.arguments[i]
                if (x == null || y == null) x == y else equalTypes(x, y)
            }
}

class TypeOps {
    fun typeParameterOf(t: KotlinTypeRef): Any? = t.typeConstructor().declaration() as? TypeParameterRef
    fun lowerBound(t: KotlinTypeRef): KotlinTypeRef = t.lower ?: t
    fun upperBound(t: KotlinTypeRef): KotlinTypeRef = t.upper ?: t
    fun isDefinitelyNotNull(t: KotlinTypeRef): Boolean = lowerBound(t) is DefinitelyNotNullTypeRef

    companion object {
        @JvmField
        val INSTANCE = TypeOps()
    }
}

object TypeParameters {
    fun resolve(marker: Any): TypeParameterRef? = marker as? TypeParameterRef
}

object TypeEnhancements {
    fun enhancementOf(t: KotlinTypeRef): KotlinTypeRef? = t.enhancement
}

object TypeSearch {
    /** True when [type] or any argument below it satisfies [predicate]; [visited] guards cycles. */
    fun contains(type: KotlinTypeRef?, predicate: Function1<Any?, Any?>, visited: MutableSet<KotlinTypeRef>?): Boolean {
        if (type == null || visited?.add(type) == false) return false
        return predicate(type) == true || type.arguments.any { contains(it, predicate, visited) }
    }
}

enum class VarianceKind { IN, OUT, INV }

object Variances {
    fun kindOf(variance: String): VarianceKind = when (variance) {
        "in" -> VarianceKind.IN
        "out" -> VarianceKind.OUT
        else -> VarianceKind.INV
    }
}

object DescriptorFqNames {
    fun of(c: ClassDescriptorRef): String = c.fqName
}

data class DescriptorPath(val unsafe: String)

object DescriptorPaths {
    fun of(c: ClassDescriptorRef): DescriptorPath = DescriptorPath(c.fqName)
}
