/*
 * Tests VoiceFxProcessor's nullability enhancement of Java signatures. computeQualifiers works out
 * the qualifiers for one type position, enhanceType applies them to a member's return or parameter
 * type, and enhanceSignatures rebuilds whole members. Types are built as flexible (printed with !)
 * by flex, annotated with A, and resolved against a context whose report levels and qualifier
 * defaults decide whether an annotation changes the type, only records an enhancement, or is
 * ignored. Results are compared through their string form, and sig prints receiver, parameter and
 * return types together.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.NullabilityKind.NOT_NULL
import unnamed.QualifierTarget.METHOD_RETURN_TYPE
import unnamed.QualifierTarget.VALUE_PARAMETER

/**
 * One shared processor serves every test in the file.
 */
private val vfx = VoiceFxProcessor(0)
private val S = ClassDescriptorRef("kotlin.String")
private val ANY = ClassDescriptorRef("kotlin.Any")
private val OWNER = ClassDescriptorRef("p.Owner")
private val N = JavaAnnotationRef("javax.annotation.Nullable")
private val NN = JavaAnnotationRef("javax.annotation.Nonnull")
private val E = TypeParameterRef("E")

/**
 * A flexible type has a non-null lower bound and a nullable upper bound, and enh optionally holds
 * an enhancement already attached to it.
 */
private fun flex(c: TypeConstructorRef, args: List<KotlinTypeRef?> = emptyList(), ann: AnnotationSet = A(), enh: KotlinTypeRef? = null) =
    KotlinTypeRef(c, args, false, ann, KotlinTypeRef(c, args), KotlinTypeRef(c, args, true), enh)

private val SF = flex(S)
private fun A(vararg x: Any?) = AnnotationList(0, x.toList())
private fun vp(i: Int, vararg ann: Any?) = ValueParameterRef(i, SF, A(*ann))
/**
 * Makes the given target position not-null by default.
 */
private fun notNullDefault(t: QualifierTarget) = QualifierDefaults(mapOf(t to DefaultQualifier(NullabilityWithStatus(NOT_NULL), false)))

/**
 * The global level is STRICT, and per-annotation entries in levels can weaken it to WARN or
 * IGNORE.
 */
private fun ctx(levels: Map<String, ReportLevel> = emptyMap(), defaults: QualifierDefaults? = null): ResolverContext {
    val st = EnhancementState(GlobalLevels(ReportLevel.STRICT), ReportLevelLookup(levels))
    return ResolverContext(ResolverComponents(TypeCheckerImpl(), AnnotationQualifierResolver(st), st), defaults)
}

/**
 * Computes qualifiers for a value-parameter position. A null owner means only annotations on the
 * type itself count.
 */
private fun cq(
    owner: TypeContainer?, type: KotlinTypeRef = SF, cov: Boolean = false, overridden: List<KotlinTypeRef> = emptyList(),
    info: EnhancementInfo? = null, ign: Boolean = false, c: ResolverContext = ctx()
) = vfx.computeQualifiers(SignatureParts(owner, cov, c, VALUE_PARAMETER, false), type, overridden, info, ign)

/**
 * Members default to p.Owner as their containing declaration and to a flexible String return.
 */
private fun method(name: String, ann: AnnotationSet = A(), ps: List<ValueParameterRef> = emptyList(), ret: KotlinTypeRef = SF, owner: Any? = OWNER) =
    JavaMethodRef(name, ann, ps, ret, containingDeclaration = owner)

/** "receiver [parameters] return" of a member. */
private fun sig(x: Any?) = (x as CallableMember).run { "${extensionReceiver()?.type} ${valueParameters().map { it.type }} $returnType" }

private fun enhance(c: ResolverContext, m: Any) = vfx.enhanceSignatures(c, listOf(m))[0]

class TypeEnhancementQualifiersTest {
    @Test
    fun containerAndTypeUseNullability() {
        // A Nullable parameter annotation makes the flexible String nullable.
        assertEquals("String?", "${cq(vp(0, N))}")
        // Conflicting annotations on one container leave no nullability.
        assertNull(cq(vp(0, N, NN)))
        // With no owner, a Nonnull annotation on the type itself is enough to make it not-null.
        assertEquals("String", "${cq(null, flex(S, ann = A(NN)))}")
    }

    @Test
    fun mutabilityArgumentsAndCovariantHead() {
        val list = ClassDescriptorRef("kotlin.collections.List", listOf(E))
        val t = flex(ClassDescriptorRef("kotlin.collections.MutableList", listOf(E)), listOf(flex(S, ann = A(N))))
        // ReadOnly turns MutableList into List and the Nullable element into String?, while the
        // head stays flexible.
        assertEquals("List<String?>!", "${cq(vp(0, JavaAnnotationRef("org.jetbrains.annotations.ReadOnly")), t)}")
        // A differing overridden type in a covariant position enhances the head only.
        assertEquals("List<String!>", "${cq(null, t, true, listOf(KotlinTypeRef(list, listOf(KotlinTypeRef(S)))))}")
    }

    @Test
    fun overriddenTypes() {
        // A non-null overridden type in a covariant position makes the result not-null, and a
        // nullable one yields String?.
        assertEquals("String", "${cq(null, cov = true, overridden = listOf(KotlinTypeRef(S)))}")
        assertEquals("String?", "${cq(null, overridden = listOf(KotlinTypeRef(S, isMarkedNullable = true)))}")
    }

    @Test
    fun warningAndNestedQualifiers() {
        val warned = cq(vp(0, N), c = ctx(mapOf(N.fqName to ReportLevel.WARN)))!!
        // At WARN level, the type stays flexible and the nullable type is kept only as its
        // enhancement.
        assertEquals("String! String?", "$warned ${warned.enhancement}")
        val my = JavaAnnotationRef("x.MyNonNull", nested = NN)
        // An annotation nesting Nonnull counts as not-null at WARN, and at IGNORE it yields no
        // qualifiers at all.
        val nested = cq(vp(0, my), c = ctx(mapOf(my.fqName to ReportLevel.WARN)))!!
        assertEquals("String! String", "$nested ${nested.enhancement}")
        assertNull(cq(vp(0, my), c = ctx(mapOf(my.fqName to ReportLevel.IGNORE))))
    }

    @Test
    fun contextDefaultsAndPredefinedInfo() {
        assertEquals("String", "${cq(null, c = ctx(defaults = notNullDefault(VALUE_PARAMETER)))}")
        // Defaults apply only to their own target, so a return-type default leaves a parameter
        // untouched. A predefined entry at index 0 gives not-null directly.
        assertNull(cq(null, c = ctx(defaults = notNullDefault(METHOD_RETURN_TYPE))))
        assertEquals("String", "${cq(null, info = EnhancementInfo(mapOf(0 to TypeQualifiers(NOT_NULL, null, false, false))))}")
    }

    @Test
    fun typeParameterBounds() {
        val t = TypeParameterRef("T", "", listOf(KotlinTypeRef(ANY, isMarkedNullable = true)))
        // A not-null type parameter becomes definitely-not-null, T & Any. T2 becomes one as well
        // with no annotation, because its only bound is non-null Any.
        val r = cq(null, flex(t, ann = A(NN)))
        assertTrue(r is DefinitelyNotNullTypeRef)
        assertEquals("T & Any", "$r")
        assertEquals("T2 & Any", "${cq(null, flex(TypeParameterRef("T2", "", listOf(KotlinTypeRef(ANY)))))}")
    }

    @Test
    fun droppedNullability() {
        // Setting the ignore flag drops the Nullable parameter's qualifiers.
        assertNull(cq(vp(0, N), ign = true))
        // Only a nullable vararg head is dropped.
        assertNull(cq(ValueParameterRef(0, SF, A(N), SF)))
        assertEquals("String", "${cq(ValueParameterRef(0, SF, A(NN), SF))}")
    }

    @Test
    fun enhanceTypeReadsOverriddenThroughGetter() {
        val m = method("m", A(NN))
        // The return type is read through TypeGetters.RETURN, so the Nonnull on the method makes
        // it String.
        assertEquals("String", "${vfx.enhanceType(m, m, true, ctx(), METHOD_RETURN_TYPE, null, false, TypeGetters.RETURN)}")
        val base = method("m", ps = listOf(ValueParameterRef(0, KotlinTypeRef(S))), ret = KotlinTypeRef(S, isMarkedNullable = true))
        val p = vp(0)
        val sub = JavaMethodRef("m", A(), listOf(p), SF, overridden = listOf(base), containingDeclaration = OWNER)
        // With no annotation of its own, sub takes the nullable return of the method it overrides,
        // and its parameter takes the base's non-null one.
        assertEquals("String?", "${vfx.enhanceType(sub, sub, true, ctx(), METHOD_RETURN_TYPE, null, false, TypeGetters.RETURN)}")
        assertEquals("String", "${vfx.enhanceType(sub, p, false, ctx(), VALUE_PARAMETER, null, false, ValueParameterTypeFn(0, p))}")
    }
}

class TypeEnhancementSignaturesTest {
    /**
     * Not a Java member, so enhanceSignatures passes it through unchanged.
     */
    private val k = object : CallableMember {
        override val returnType: KotlinTypeRef? = null
        override val annotations: AnnotationSet = A()
        override fun extensionReceiver(): ValueParameterRef? = null
        override fun valueParameters(): List<ValueParameterRef> = emptyList()
    }

    @Test
    fun fullMemberAndPassThrough() {
        val m = method("foo", A(NN), listOf(vp(0, N), vp(1)))
        val r = vfx.enhanceSignatures(ctx(), listOf(m, k))
        // The return becomes String, the Nullable parameter String?, and the unannotated parameter
        // stays flexible. The enhanced copy points back to m through original().
        assertEquals("null [String?, String!] String", sig(r[0]))
        assertSame(m, (r[0] as JavaMethodRef).original())
        assertSame(k, r[1])
        assertTrue(vfx.enhanceSignatures(ctx(), emptyList<Any>()).isEmpty())
        val bar = method("bar", ps = listOf(vp(0)))
        // A member with nothing to enhance is returned as the same instance.
        assertSame(bar, enhance(ctx(), bar))
    }

    @Test
    fun enhancementMarker() {
        val r = enhance(ctx(), method("baz", ret = flex(S, enh = KotlinTypeRef(S)))) as JavaMethodRef
        // A return that already carries an enhancement keeps its flexible form, and the result is
        // tagged with an EnhancementMarker in its user data.
        assertTrue(r.userData(EnhancementMarkers.KEY) is EnhancementMarker)
        assertEquals("null [] String!", sig(r))
    }

    @Test
    fun kindTwoPassThrough() {
        val one = JavaMethodRef("q", A(N), emptyList(), SF, overridden = listOf(k), containingDeclaration = OWNER, kindCode = 2)
        // A kind 2 member that overrides something is returned as is, while one with no overridden
        // members is enhanced.
        assertSame(one, enhance(ctx(), one))
        val none = JavaMethodRef("q", A(N), emptyList(), SF, containingDeclaration = OWNER, kindCode = 2)
        assertEquals("null [] String?", sig(enhance(ctx(), none)))
    }

    @Test
    fun ignoredParametersOnlyAtStrict() {
        val m = JavaMethodRef(
            "i", A(N), listOf(vp(0, N)), SF, containingDeclaration = OWNER,
            userData = mapOf(JavaMethodRef.IGNORE_NULLABILITY_KEY to true)
        )
        // With the primary annotation names explicitly at STRICT, the ignore flag keeps parameters
        // flexible while the return is still enhanced. Without that entry, the parameter becomes
        // String?.
        assertEquals("null [String!] String?", sig(enhance(ctx(mapOf(NullabilityAnnotationNames.PRIMARY to ReportLevel.STRICT)), m)))
        assertEquals("null [String?] String?", sig(enhance(ctx(), m)))
    }

    @Test
    fun classLevelDefaults() {
        val d = JavaAnnotationRef("x.D", defaults = notNullDefault(METHOD_RETURN_TYPE))
        // The class annotation is read lazily from its owner, and its return-type default makes
        // only the return not-null.
        val m = method("c", ps = listOf(vp(0)), owner = LazyJavaClassRef("p.C", lazy { listOf(d) }))
        assertEquals("null [String!] String", sig(enhance(ctx(), m)))
    }

    @Test
    fun receiverFromUserData() {
        val m = JavaMethodRef(
            "r", A(), emptyList(), SF, ValueParameterRef(-1, SF), containingDeclaration = OWNER,
            userData = mapOf(JavaMethodRef.RECEIVER_PARAMETER_KEY to ValueParameterRef(-1, SF, A(NN)))
        )
        // The receiver comes from the user-data entry, whose Nonnull makes it String. The
        // positional receiver has no annotation.
        assertEquals("String [] String!", sig(enhance(ctx(), m)))
    }

    @Test
    fun predefinedJdkMembers() {
        // Predefined members give Any.toString a not-null return and Map.get a nullable V, while
        // leaving K flexible.
        assertEquals("null [] String", sig(enhance(ctx(), method("toString", owner = ANY))))
        val kt = TypeParameterRef("K")
        val map = ClassDescriptorRef("kotlin.collections.Map", listOf(kt, TypeParameterRef("V")))
        val get = method("get", ps = listOf(ValueParameterRef(0, flex(kt))), ret = flex(TypeParameterRef("V")), owner = map)
        assertEquals("null [K!] V?", sig(enhance(ctx(), get)))
    }

    @Test
    fun propertyGetterAndField() {
        val withGetter = JavaPropertyRef(A(N), emptyList(), SF, containingDeclaration = OWNER, getter = PropertyGetterRef(false, A(NN)))
        val r = enhance(ctx(), withGetter)
        assertTrue(r is JavaPropertyRef)
        // The getter's Nonnull wins over the Nullable on the property.
        assertEquals("null [] String", sig(r))
        val fieldDefaults = ctx(defaults = notNullDefault(QualifierTarget.FIELD))
        // A field default makes an unannotated property not-null.
        assertEquals("null [] String", sig(enhance(fieldDefaults, JavaPropertyRef(A(), emptyList(), SF, containingDeclaration = OWNER))))
        val defaultGetter = JavaPropertyRef(A(), emptyList(), SF, containingDeclaration = OWNER, getter = PropertyGetterRef(true, A(NN)))
        // A property whose getter is flagged default comes back as the same instance, even with
        // field defaults in place.
        assertSame(defaultGetter, enhance(fieldDefaults, defaultGetter))
    }
}
