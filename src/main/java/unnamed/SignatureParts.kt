package unnamed

/** Declared in strength order: the later constant wins, FORCE_FLEXIBILITY is the strongest. */
enum class NullabilityKind { NULLABLE, NOT_NULL, FORCE_FLEXIBILITY }

enum class MutabilityKind { READ_ONLY, MUTABLE }

data class NullabilityWithStatus(val nullability: NullabilityKind, val isForWarningOnly: Boolean = false)

data class TypeQualifiers(
    val nullability: NullabilityKind?,
    val mutability: MutabilityKind?,
    val definitelyNotNull: Boolean,
    val isNullabilityWarning: Boolean
) {
    companion object {
        @JvmField
        val NONE = TypeQualifiers(null, null, false, false)
    }
}

/** One position of a type; [typeParameter] is null for the head. */
class TypePart(val type: KotlinTypeRef?, val typeParameter: TypeParameterRef?, val defaultQualifiers: QualifierDefaults?)

/** A type position of a member being enhanced. */
class SignatureParts(
    val typeContainer: TypeContainer?,
    val isCovariant: Boolean,
    val context: ResolverContext,
    val target: QualifierTarget,
    val isSupertype: Boolean
) {
    /** The head, then each argument followed by its own parts (pre-order). */
    fun flatten(type: KotlinTypeRef): List<TypePart> {
        val parts = arrayListOf(TypePart(type, null, context.defaultQualifiers))
        fun addArguments(t: KotlinTypeRef) {
            t.arguments.forEachIndexed { i, argument ->
                parts.add(TypePart(argument, t.ctor.parameters[i], context.defaultQualifiers))
                if (argument != null) addArguments(argument)
            }
        }
        addArguments(type)
        return parts
    }

    companion object {
        /** NOT_NULL if any bound is not-null, NULLABLE if all are nullable, else (and with no bounds) null. */
        fun nullabilityQualifier(p: TypeParameterRef): NullabilityWithStatus? {
            if (p.upperBounds.isEmpty()) return null
            val kinds = p.upperBounds.map { nullabilityOf(it) }
            return when {
                NullabilityKind.NOT_NULL in kinds -> NullabilityWithStatus(NullabilityKind.NOT_NULL, false)
                kinds.all { it == NullabilityKind.NULLABLE } -> NullabilityWithStatus(NullabilityKind.NULLABLE, false)
                else -> null
            }
        }

        fun nullabilityOf(t: KotlinTypeRef): NullabilityKind? = when {
            t.isFlexible -> null
            t.isMarkedNullable -> NullabilityKind.NULLABLE
            t is DefinitelyNotNullTypeRef -> NullabilityKind.NOT_NULL
            t.ctor is TypeParameterRef -> null
            else -> NullabilityKind.NOT_NULL
        }
    }
}

object QualifierSelection {
    /**
     * Covariant: [first], else [second], if present among kinds and own, else own. Otherwise the
     * single candidate, own when kinds is empty, or null on a conflict.
     */
    fun <T : Any> select(kinds: Set<T>, first: T, second: T, own: T?, isCovariant: Boolean): T? {
        val all = if (own != null) kinds + own else kinds
        return when {
            isCovariant -> if (first in all) first else if (second in all) second else own
            all.size == 1 -> all.first()
            kinds.isEmpty() -> own
            else -> null
        }
    }
}

/**
 * Kind 0 (first = SignatureParts): whether an annotation is configured at WARN.
 * Kind 1 (first = EnhancementInfo?, second = the computed qualifiers): the qualifiers of a part
 * index, predefined ones winning.
 */
class QualifierFunction(private val first: Any?, private val kind: Int, private val second: Any?) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = if (kind == 0) {
        (first as SignatureParts).context.components.enhancementState
            .reportLevelLookup(AnnotationQualifierResolver.fqNameOf(arg)) == ReportLevel.WARN
    } else {
        val index = arg as Int
        (first as EnhancementInfo?)?.byIndex?.get(index) ?: (second as Array<*>).getOrNull(index) ?: TypeQualifiers.NONE
    }
}

/** Predefined qualifiers by part index (0 = head, then pre-order over the arguments). */
class EnhancementInfo(val byIndex: Map<Int, TypeQualifiers>)

class PredefinedInfo(
    val returnInfo: EnhancementInfo?,
    val parameterInfos: List<EnhancementInfo?>,
    val version: String? = null,
    val fallback: PredefinedInfo? = null
)

/** Known JDK members, keyed by internal class name + "." + JVM signature. */
object PredefinedEnhancements {
    private fun returns(kind: NullabilityKind) =
        PredefinedInfo(EnhancementInfo(mapOf(0 to TypeQualifiers(kind, null, false, false))), emptyList())

    @JvmField
    val SIGNATURES: Map<String, PredefinedInfo> = mapOf(
        "java/lang/Object.toString()Ljava/lang/String;" to returns(NullabilityKind.NOT_NULL),
        "java/lang/String.trim()Ljava/lang/String;" to returns(NullabilityKind.NOT_NULL),
        "java/util/Map.get(Ljava/lang/Object;)Ljava/lang/Object;" to returns(NullabilityKind.NULLABLE)
    )
}

object TypeGetters {
    @JvmField
    val RETURN: Function1<Any?, Any?> = { (it as CallableMember).returnType }

    @JvmField
    val RECEIVER: Function1<Any?, Any?> = { (it as CallableMember).extensionReceiver()?.type }

    @JvmField
    val MARKER_CHECK: Function1<Any?, Any?> = { (it as KotlinTypeRef).enhancement != null }
}

/** Kind 0: the type of the value parameter at [parameter]'s position in the member given. */
class ValueParameterTypeFn(private val kind: Int, private val parameter: ValueParameterRef) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = (arg as CallableMember).valueParameters()[parameter.index].type
}

class EnhancementMarker

object EnhancementMarkers {
    const val KEY: String = "enhancementMarker"
}
