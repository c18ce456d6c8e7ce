package unnamed

/** The annotations on a type or a container. */
interface AnnotationSet : Iterable<Any?>

class AnnotationList(val kind: Int, private val items: List<Any?>) : AnnotationSet {
    override fun iterator(): Iterator<Any?> = items.iterator()
}

class EmptyAnnotations private constructor() : AnnotationSet {
    override fun iterator(): Iterator<Any?> = emptyList<Any?>().iterator()

    companion object {
        @JvmField
        val INSTANCE = EmptyAnnotations()
    }
}

/** Something annotated: a parameter, a member or a getter. */
interface AnnotationOwner {
    val annotations: AnnotationSet
}

typealias Annotated = AnnotationOwner

/** An annotation; [nested] is the qualifier it carries, [defaults] makes it a default-qualifier annotation. */
data class JavaAnnotationRef(val fqName: String, val nested: JavaAnnotationRef? = null, val defaults: QualifierDefaults? = null)

/** A class-level annotation applied to a member. */
class LazyJavaAnnotation(val annotation: JavaAnnotationRef, val context: ResolverContext, val inherited: Boolean)

object MutabilityAnnotations {
    @JvmField
    val READ_ONLY_NAMES: Set<String> = setOf("org.jetbrains.annotations.ReadOnly")

    @JvmField
    val MUTABLE_NAMES: Set<String> = setOf("org.jetbrains.annotations.Mutable")
}

object NullabilityAnnotationNames {
    const val PRIMARY: String = "org.jspecify.annotations"
}

enum class ReportLevel { IGNORE, WARN, STRICT }

class ReportLevelLookup(private val levels: Map<String, ReportLevel>) {
    /** The configured level of [name], or null. */
    operator fun invoke(name: String?): ReportLevel? = name?.let { levels[it] }
}

data class GlobalLevels(val defaultLevel: ReportLevel)

class EnhancementState(val levels: GlobalLevels, val reportLevelLookup: ReportLevelLookup)

class ResolverComponents(
    val typeChecker: TypeCheckerImpl,
    val qualifierResolver: AnnotationQualifierResolver,
    val enhancementState: EnhancementState
)

data class ResolverContext(val components: ResolverComponents, val defaultQualifiers: QualifierDefaults?)

enum class QualifierTarget { METHOD_RETURN_TYPE, VALUE_PARAMETER, FIELD, TYPE_USE, TYPE_PARAMETER_BOUNDS }

data class DefaultQualifier(val nullability: NullabilityWithStatus?, val definitelyNotNull: Boolean)

data class QualifierDefaults(val byTarget: Map<QualifierTarget, DefaultQualifier>)

object ContextCopies {
    /** Lays the defaults of the default-qualifier annotations over the context's (later ones win). */
    fun withAnnotations(context: ResolverContext, annotations: Iterable<Any?>): ResolverContext {
        val defaults = annotations.mapNotNull {
            ((it as? LazyJavaAnnotation)?.annotation ?: it as? JavaAnnotationRef)?.defaults
        }
        if (defaults.isEmpty()) return context
        val byTarget = LinkedHashMap(context.defaultQualifiers?.byTarget ?: emptyMap())
        defaults.forEach { byTarget.putAll(it.byTarget) }
        return context.copy(defaultQualifiers = QualifierDefaults(byTarget))
    }
}

/** Reads nullability qualifiers from annotations. */
class AnnotationQualifierResolver(val config: EnhancementState) {
    /** Nullability from the annotation's simple name, or null when it is no nullability annotation. */
    fun nullabilityFrom(annotation: Any?, forceWarning: Boolean): NullabilityWithStatus? {
        val kind = when (fqNameOf(annotation)?.substringAfterLast('.')) {
            "Nullable", "CheckForNull" -> NullabilityKind.NULLABLE
            "NotNull", "NonNull", "Nonnull" -> NullabilityKind.NOT_NULL
            "NullnessUnspecified", "UnknownNullness" -> NullabilityKind.FORCE_FLEXIBILITY
            else -> return null
        }
        return NullabilityWithStatus(kind, forceWarning)
    }

    fun typeQualifierOf(annotation: Any?): Any? = (annotation as? JavaAnnotationRef)?.nested

    fun reportLevelOf(annotation: Any?): ReportLevel? = config.reportLevelLookup(fqNameOf(annotation))

    companion object {
        fun fqNameOf(annotation: Any?): String? = when (annotation) {
            is JavaAnnotationRef -> annotation.fqName
            is LazyJavaAnnotation -> annotation.annotation.fqName
            else -> null
        }
    }
}
