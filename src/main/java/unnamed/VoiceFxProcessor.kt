/*
 * Applies a real-time voice effect to float audio samples, and also serves as one class behind
 * several unrelated callbacks: a React array converter, font source lookup, camera postview bitmap
 * conversion, component registrar rewriting, Java-signature type enhancement and a roll-back to
 * the embedded update. For the voice path, initializeAudioProcessing or resetAudioProcessing must
 * run first; they call configure, which sizes the shared delay line and resets its cursors, and
 * processAudio then reads and rewrites each buffer in place. The effect mode, pitch factor, delay
 * line, write index and phase all live in the companion object, so every instance shares them.
 * enhanceSignatures calls enhanceType for each receiver, parameter and return type, and
 * enhanceType calls computeQualifiers to merge annotation, default and overridden-member
 * qualifiers. handleLoaderResult calls rollBackToEmbedded only when the loader returned a
 * roll-back directive.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Path
import android.net.Uri
import android.util.Log
import androidx.camera.core.ImageProcessingUtil
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableArray
import com.google.firebase.components.ComponentRegistrar
import com.livekit.reactnative.audio.processing.AudioProcessorInterface
import expo.modules.kotlin.exception.CodedException
import expo.modules.updates.db.UpdatesDatabase
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.sin
import livekit.org.webrtc.Logging
import livekit.org.webrtc.NativeLibraryLoader

/**
 * The kind code is read only by apply, where 9 passes byte arrays through and every other value
 * takes the image conversion path; the audio, enhancement and update methods ignore it.
 */
class VoiceFxProcessor(@JvmField val kind: Int) :
    ReturnValueConverter,
    AdditionalPartsProvider,
    AudioProcessorInterface,
    TypeHolder,
    ByteRangeCopier,
    RegistrarProcessor,
    ImageOperation,
    ResultListener,
    FailureListener,
    NativeLibraryLoader,
    ComponentCreator,
    EventCallback {

    /**
     * The enhancer argument is not kept; every instance built this way gets kind code 23.
     */
    constructor(enhancer: TypeEnhancer) : this(23)

    override fun getName(): String = "chathub-voice-fx"

    override fun getReturnType(): ReturnKind = ReturnKind.INT_ARRAY

    override fun getType(): KotlinTypeRef = throw IllegalStateException("This method should not be called")

    /**
     * Any mode string other than "normal" counts as enabled, including values that processAudio
     * would handle with the pitch-shift branch.
     */
    override fun isEnabled(): Boolean = soundMode != "normal"

    /**
     * The channel count is not stored; only the sample rate reaches configure.
     */
    @Synchronized
    override fun initializeAudioProcessing(sampleRate: Int, numChannels: Int) {
        configure(sampleRate)
    }

    @Synchronized
    override fun resetAudioProcessing(sampleRate: Int) {
        configure(sampleRate)
    }

    /**
     * The sampleRate argument is not read; both effects use the rate stored by the last configure
     * call.
     */
    @Synchronized
    override fun processAudio(sampleRate: Int, numChannels: Int, audioBuffer: ByteBuffer) {
        // The volatile mode is read once, so a change made by another thread during this call
        // cannot switch effects partway through a buffer.
        val mode = soundMode
        if (mode == "normal") return
        try {
            // duplicate() gives a view with its own position and byte order over the same memory,
            // so writes through put(i, ...) change the caller's samples while the caller's
            // position stays where it was.
            val buffer = audioBuffer.duplicate()
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
            // The sample count is capped by the floats left in the buffer, so an empty buffer or a
            // count of zero returns without touching any state.
            val length = minOf(numChannels, buffer.remaining())
            if (length <= 0) return

            val sampleRateValue = VoiceFxProcessor.sampleRate
            val rate = sampleRateValue.toDouble()
            // Integer division before widening: at 48000 Hz a grain is 4800 samples; at 44100 Hz
            // it is 4410.
            val grainSize = (sampleRateValue / 10).toDouble()
            // The crossfade length is half a grain (2400 samples at 48000 Hz), which makes each
            // grain's envelope a triangle rising over its first half and falling over its second.
            val overlap = (rate / 20.0)
            val delaySize = delayBuffer.size

            if (mode == "robot") {
                // Ring modulation with a 50 Hz carrier
                val step = (PI * 100.0) / sampleRateValue
                for (i in 0 until length) {
                    buffer.put(i, (buffer.get(i) * sin((phase.toDouble() * step))).toFloat())
                    // Wrapping the phase at the sample rate keeps the carrier continuous: at 48000
                    // Hz, phase 48000 gives an angle of 100π, exactly 50 whole cycles, so
                    // restarting at 0 causes no jump.
                    phase = (phase + 1L) % sampleRateValue
                }
            } else {
                // Two overlapping grains read the delay line at a drifting offset to shift the pitch
                val deltaDelay = abs(1.0 - pitchFactor) * grainSize
                // Lowering the pitch sweeps the delay one way and raising it sweeps the other; the
                // sign is passed to grainDelay together with the sweep span.
                val direction = if (pitchFactor < 1.0) 1.0 else -1.0
                for (i in 0 until length) {
                    // The input sample goes into the delay line before it is read, so a computed
                    // delay of zero reads back the current sample.
                    delayBuffer[writeIndex] = buffer.get(i)
                    var sample = 0.0
                    var tap = 0
                    while (tap < 2) {
                        // The second tap runs half a grain behind the first; with grain 4800 and
                        // phase 1000 the taps sit at 1000 and 3400.
                        val grainPhase = ((grainSize / 2.0) * tap + phase) % grainSize
                        val delay = SharedMath.grainDelay(direction, deltaDelay, grainPhase / grainSize, grainSize)
                        // The delay is subtracted from the write position and wrapped upward until
                        // non-negative, so the read point always trails the newest sample in the
                        // ring.
                        var readIndex = writeIndex.toDouble() - delay
                        while (readIndex < 0.0) {
                            readIndex += delaySize.toDouble()
                        }
                        // The floor is taken modulo the ring size, so a read point such as 7199.4
                        // in a 7200-sample ring interpolates between slot 7199 and slot 0.
                        val index0 = floor(readIndex).toInt() % delaySize
                        val index1 = (index0 + 1) % delaySize
                        // Linear interpolation between neighbouring slots: a read point of 10.25
                        // gives 0.75 × slot 10 + 0.25 × slot 11.
                        val frac = readIndex - floor(readIndex)
                        val value = (delayBuffer[index0].toDouble() * (1.0 - frac) +
                            delayBuffer[index1].toDouble() * frac)
                        // Because the two taps are half a grain apart, their triangle envelopes
                        // always sum to 1: at phase 600 of 4800, tap one weighs 600/2400 = 0.25
                        // and tap two, at 3000, weighs (4800 − 3000)/2400 = 0.75.
                        val envelope = when {
                            grainPhase < overlap -> grainPhase / overlap
                            grainPhase > grainSize - overlap -> (grainSize - grainPhase) / overlap
                            else -> 1.0
                        }
                        sample += value * envelope
                        tap++
                    }
                    buffer.put(i, sample.toFloat())
                    writeIndex = (writeIndex + 1) % delaySize
                    // The phase wraps at the grain length here but at the sample rate in the robot
                    // branch; both wraps share one counter, which configure resets to 0.
                    phase = (phase + 1L) % grainSize.toLong()
                }
            }
        } catch (ex: Throwable) {
            // Any failure while processing drops back to "normal", so every later call returns at
            // the top until something sets a new mode.
            soundMode = "normal"
            val module = VoiceFxModuleHolder.module
            if (module != null) {
                try {
                    // The listener is told that the voice effect fell back; a failure while
                    // sending the event is swallowed so it cannot escape the audio callback.
                    module.sendEvent("onFx", MapUtils.mapOf(Pair("fallback", "voice")))
                } catch (_: Throwable) {
                }
            }
        }
    }

    companion object {
        /**
         * Volatile so that a mode change written on another thread is seen by the audio thread on
         * its next call.
         */
        @Volatile
        @JvmField
        var soundMode: String = "normal"

        /**
         * Values below 1.0 and above 1.0 sweep the grain delay in opposite directions; 1.0 leaves
         * the sweep span at zero.
         */
        @Volatile
        @JvmField
        var pitchFactor: Double = 1.0

        /**
         * Starts at 48000 so the 7200-slot default delay line matches 15% of this rate before
         * configure runs.
         */
        @JvmField
        var sampleRate: Int = 48000

        @JvmStatic
        fun configure(rate: Int) {
            // Zero or negative rates fall back to 48000, which keeps the grain length and the ring
            // modulo above zero.
            sampleRate = if (rate > 0) rate else 48000
            // The delay line holds 15% of a second: 7200 slots at 48000 Hz and 6615 at 44100 Hz;
            // the floor of 1 keeps the modulo by its size from dividing by zero when the rate is
            // very small.
            delayBuffer = FloatArray(maxOf(1, sampleRate * 15 / 100))
            // A new array starts empty, so the write index and the grain phase return to 0 to
            // match it.
            writeIndex = 0
            phase = 0L
        }

        /**
         * The last two spec fields are left null; toSpecWithProvider fills them from the provider.
         */
        @JvmStatic
        fun toSpec(config: ClientConfig): ConnectionSpec =
            ConnectionSpec(config.url.toString(), config.label, config.version, config.mode, null, null)

        /**
         * Only the URI's string form is kept; the config is not read.
         */
        @JvmStatic
        fun toUriSpec(config: ClientConfig, uri: Uri): UriSpec = UriSpec(uri.toString())

        /**
         * A shared instance with kind code 0, which apply treats as an image packet.
         */
        @JvmField
        var instance: VoiceFxProcessor? = VoiceFxProcessor(0)

        @JvmField
        var isInitialized: Boolean = false

        @JvmField
        var writeIndex: Int = 0

        @JvmField
        var phase: Long = 0L

        /**
         * Replaced whenever configure runs; processAudio reads its current size on each call.
         */
        @JvmField
        var delayBuffer: FloatArray = FloatArray(7200)

        /**
         * A path holding a single straight segment between the two points.
         */
        @JvmStatic
        fun linePath(x1: Float, y1: Float, x2: Float, y2: Float): Path =
            Path().also { it.moveTo(x1, y1); it.lineTo(x2, y2) }

        /**
         * The provider's options and its runtime class name fill the last two fields, and both are
         * null when the config has no provider.
         */
        @JvmStatic
        fun toSpecWithProvider(config: ClientConfig): ConnectionSpec {
            val provider = config.provider
            return ConnectionSpec(
                config.url.toString(),
                config.label,
                config.version,
                config.mode,
                provider?.options(),
                provider?.javaClass?.name
            )
        }

        @JvmStatic
        @Throws(CodedException::class)
        fun fontSource(
            fontURI: String,
            fontFamilyName: String,
            context: ReactApplicationContext
        ): FontSource {
            return if (fontURI.startsWith("asset://")) {
                AssetFontSource(context, fontURI.substring(9))
            } else {
                // A URI with no path component, for example one with an opaque scheme-specific
                // part, raises MissingFontFileException before any file is opened.
                val path = Uri.parse(fontURI).path
                    ?: throw MissingFontFileException("File '$fontURI' doesn't exist", null)
                val file = File(path)
                // File.length() returns 0 for a missing file as well as an empty one, so both
                // cases raise this exception.
                if (file.length() == 0L) {
                    throw CodedException(
                        "Font file for " +
                            fontFamilyName +
                            " is empty. Make sure the local file path is correctly populated.",
                        null
                    )
                }
                FileFontSource(file)
            }
        }

        /**
         * These shared instances differ only in their kind code, which is read only by apply.
         */
        @JvmField
        val KIND_COLLECTION: VoiceFxProcessor = VoiceFxProcessor(1)

        @JvmField
        val KIND_TRANSFORM: VoiceFxProcessor = VoiceFxProcessor(2)

        @JvmField
        val KIND_FOUR: VoiceFxProcessor = VoiceFxProcessor(4)

        @JvmField
        val KIND_FIVE: VoiceFxProcessor = VoiceFxProcessor(5)

        @JvmField
        val KIND_SIX: VoiceFxProcessor = VoiceFxProcessor(6)

        @JvmField
        val KIND_STACK_FINDER: VoiceFxProcessor = VoiceFxProcessor(7)

        @JvmField
        val KIND_EIGHT: VoiceFxProcessor = VoiceFxProcessor(8)

        @JvmField
        val KIND_NINE: VoiceFxProcessor = VoiceFxProcessor(9)
    }

    override fun onFailure(exception: Exception) {
        // Only logs the failure; nothing is retried or rethrown.
        Log.e("OptionalModuleUtils", "Failed to request modules install request", exception)
    }

    /**
     * System.loadLibrary throws instead of returning false when a library cannot be loaded, so
     * this returns true only after a load has succeeded.
     */
    override fun load(library: String): Boolean {
        Logging.d("LibraryLoader", "Loading library: $library")
        System.loadLibrary(library)
        return true
    }

    override fun onEvent(byteBuffer: Any?, str: String) {}

    override fun onComplete() {}

    override fun onResult(byteBuffer: Any?) {}

    /**
     * Null passes through as null, an IntArray becomes a React array with the same values in the
     * same order, and any other type fails the cast.
     */
    override fun convert(value: Any?): Any? {
        return (value as IntArray?)?.let { array ->
            val converted: WritableArray = Arguments.createArray()
            array.forEach { converted.pushInt(it) }
            converted
        }
    }

    /**
     * The end bound is offset + length: offset 2 and length 3 copy indices 2 to 4. An end beyond
     * the array pads the result with zeros, while an offset beyond the array throws.
     */
    override fun copyRange(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        return Arrays.copyOfRange(bytes, offset, length + offset)
    }

    /**
     * All four lookups report nothing for any class descriptor.
     */
    override fun supertypesOf(classDescriptor: ClassDescriptorRef): Collection<Any?> = emptyList()

    override fun functionNamesOf(classDescriptor: ClassDescriptorRef): Collection<Any?> = emptyList()

    override fun constructorsOf(classDescriptor: ClassDescriptorRef): Collection<Any?> = emptyList()

    override fun functionsOf(name: NameRef, classDescriptor: ClassDescriptorRef): Collection<Any?> = emptyList()

    /**
     * Components keep their order; each named component is rebuilt with every other field
     * unchanged and only its factory replaced, while unnamed components are passed on as they are.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<Any?> {
        val list = ArrayList<Any?>()
        for (item in registrar.components as List<*>) {
            var component = item as ComponentSpec
            val name = component.name
            if (name != null) {
                // The original component is passed to the new factory together with its name and
                // the code 3.
                val factory = NamedFactory(name, 3, component)
                component = ComponentSpec(
                    name,
                    component.interfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    factory,
                    component.publishedEvents
                )
            }
            list.add(component)
        }
        return list
    }

    override fun create(container: ComponentLookup): Any {
        // A provider for ProvidedComponent is looked up when the component is created and wrapped
        // in ProviderBackedComponent.
        return ProviderBackedComponent(container.provider(ProvidedComponent::class.java))
    }

    override fun apply(data: Any?): Any? {
        return when (kind) {
            // Kind 9 returns the input unchanged, after a cast that fails for anything but a byte
            // array.
            9 -> data as ByteArray
            else -> {
                val packet = data as ImagePacket
                val format = packet.format
                val source = packet.data
                val rotation = packet.rotationDegrees
                var reader: ImageReaderHolder? = null
                val bitmap: Bitmap = try {
                    // YUV_420_888 takes the YUV-to-RGB path, as the error text below names it. Other
                    // formats must be JPEG or JPEG_R.
                    if (format == ImageFormat.YUV_420_888) {
                        val image = source as CameraImage
                        // At 90 or 270 degrees the output sides swap, so a 640×480 frame rotated
                        // by 90 needs a 480×640 reader.
                        val swapSides = rotation % 180 != 0
                        val width = if (swapSides) image.height else image.width
                        val height = if (swapSides) image.width else image.height
                        reader = ImageReaderHolder(ImageReaderFactory.newInstance(width, height, 1, 2))
                        // The direct buffer gets four bytes for each pixel of the unrotated frame,
                        // so 640×480 allocates 1,228,800 bytes.
                        val converted = ImageProcessingUtil.convertYUVToRGB(
                            image,
                            reader,
                            ByteBuffer.allocateDirect(image.width * image.height * 4),
                            rotation,
                            false
                        )
                        // The source image is closed before the null check, so it is released
                        // whether or not the conversion succeeded.
                        image.close()
                        if (converted == null) {
                            throw ImageCaptureError(0, "Can't covert YUV to RGB", null)
                        }
                        val result = ImageBitmaps.toBitmap(converted)
                        converted.close()
                        result
                    } else {
                        // Format codes outside the accepted pair fail here, after the YUV test and
                        // before any decoding.
                        if (format != 256 && format != 4101) {
                            throw IllegalArgumentException("Invalid postview image format : $format")
                        }
                        val image = source as CameraImage
                        val decoded = ImageBitmaps.toBitmap(image)
                        image.close()
                        // Rotation is applied by copying the decoded bitmap through a matrix with
                        // filtering on; the YUV path rotates during conversion instead.
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
                    }
                } catch (e: UnsupportedOperationException) {
                    // Decode failures reported as UnsupportedOperationException are rethrown as an
                    // image capture error naming the source format, with the original failure as
                    // its cause.
                    val formatName = if (format == ImageFormat.YUV_420_888) "YUV" else "JPEG"
                    throw ImageCaptureError(0, "Can't convert $formatName to bitmap", e)
                } finally {
                    // The reader exists only on the YUV path and is closed on every exit from it,
                    // including both throws.
                    reader?.close()
                }
                bitmap
            }
        }
    }

    /**
     * The member's own type and the type of each overridden descriptor are obtained through the
     * same getter, so a receiver, parameter or return type is compared with its counterpart in
     * each overridden member.
     */
    fun enhanceType(
        member: JavaCallableRef,
        owner: TypeContainer?,
        isCovariant: Boolean,
        context: ResolverContext,
        target: QualifierTarget,
        info: EnhancementInfo?,
        ignoreNullability: Boolean,
        typeGetter: Function1<Any?, Any?>
    ): KotlinTypeRef? {
        val parts = SignatureParts(owner, isCovariant, context, target, false)
        val type = typeGetter.invoke(member) as KotlinTypeRef
        val overridden = member.overriddenDescriptors().map { typeGetter.invoke(it) as KotlinTypeRef }
        return computeQualifiers(parts, type, overridden, info, ignoreNullability)
    }

    fun computeQualifiers(
        parts: SignatureParts,
        type: KotlinTypeRef,
        overridden: List<KotlinTypeRef>,
        info: EnhancementInfo?,
        ignoreNullability: Boolean
    ): KotlinTypeRef? {
        val typeContainer = parts.typeContainer
        val context = parts.context
        val ops = TypeOps.INSTANCE
        val isCovariant = parts.isCovariant
        // Flattening turns a type into a list of parts in which index 0 is the whole type and
        // later entries are nested arguments; each overridden type is flattened the same way and
        // matched by index.
        val typeParts = parts.flatten(type)
        val overriddenParts = overridden.map { parts.flatten(it) }
        // In a covariant position only the head is enhanced once an overridden type differs
        val count = if (isCovariant && overridden.any {
                !context.components.typeChecker.equalTypes(type, it)
            }
        ) 1 else typeParts.size
        val qualifiers = arrayOfNulls<TypeQualifiers>(count)
        for (index in 0 until count) {
            val part = typeParts[index]
            val target = parts.target
            val partType = part.type
            val typeParameter = part.typeParameter
            val forceFlexibility = NullabilityKind.FORCE_FLEXIBILITY
            val mutable = MutabilityKind.MUTABLE
            val readOnly = MutabilityKind.READ_ONLY
            val nullable = NullabilityKind.NULLABLE
            val notNull = NullabilityKind.NOT_NULL
            val own: TypeQualifiers = run {
                // A part with no type whose type parameter is contravariant gets no qualifiers at
                // all.
                if (partType == null) {
                    val variance = if (typeParameter != null) Variances.kindOf(typeParameter.variance()) else null
                    if (variance == VarianceKind.IN) {
                        return@run TypeQualifiers.NONE
                    }
                }
                // Only the head part has no type parameter, and only the head takes the
                // container's annotations, placed ahead of the type's own.
                val isHead = typeParameter == null
                var annotations: Iterable<Any?> =
                    if (partType != null) partType.annotations else emptyList()
                val boundParameter = partType?.let { ops.typeParameterOf(it) }?.let { TypeParameters.resolve(it) }
                val isBoundsTarget = target == QualifierTarget.TYPE_PARAMETER_BOUNDS
                if (isHead) {
                    val containerAnnotations: Iterable<Any?> = typeContainer?.annotations ?: emptyList()
                    annotations = containerAnnotations + annotations
                }

                // Read-only and mutable annotations on the same part cancel each other, leaving
                // the mutability unknown.
                var mutability: MutabilityKind? = null
                for (annotation in annotations) {
                    val fqName = AnnotationQualifierResolver.fqNameOf(annotation)
                    val found = when {
                        fqName in MutabilityAnnotations.READ_ONLY_NAMES -> readOnly
                        fqName in MutabilityAnnotations.MUTABLE_NAMES -> mutable
                        else -> continue
                    }
                    if (mutability != null && mutability != found) {
                        mutability = null
                        break
                    }
                    mutability = found
                }

                val resolver = context.components.qualifierResolver
                // Code 0 picks the per-annotation check that decides whether a nullability
                // annotation is reported as a warning only.
                val forceWarning = QualifierFunction(parts, 0, part)
                var nullability: NullabilityWithStatus? = null
                for (annotation in annotations) {
                    // Annotations that are not nullability annotations themselves may be
                    // type-qualifier nicknames; these are resolved through the qualifier they
                    // wrap.
                    var found = resolver.nullabilityFrom(annotation, forceWarning.invoke(annotation) as Boolean)
                    if (found == null) {
                        val nested = resolver.typeQualifierOf(annotation)
                        found = if (nested != null) {
                            val level = resolver.reportLevelOf(annotation)
                                ?: resolver.config.levels.defaultLevel
                            // A nickname at report level IGNORE contributes nothing, and at WARN
                            // its nullability is kept but marked as warning-only.
                            if (level == ReportLevel.IGNORE) {
                                null
                            } else {
                                resolver.nullabilityFrom(nested, forceWarning.invoke(nested) as Boolean)
                                    ?.copy(isForWarningOnly = level == ReportLevel.WARN)
                            }
                        } else {
                            null
                        }
                    }
                    // Merge rules: a repeated value is skipped; a warning-only value never
                    // overrides a strict one; a strict value replaces a warning-only one; two
                    // differing values of the same strictness clear the result and stop the scan.
                    val current = nullability
                    if (current != null) {
                        val currentWarning = current.isForWarningOnly
                        if (found == null || found == current) continue
                        val foundWarning = found.isForWarningOnly
                        if (foundWarning && !currentWarning) continue
                        if (foundWarning || !currentWarning) {
                            nullability = null
                            break
                        }
                    }
                    nullability = found
                }
                // An explicit annotation wins over all defaults; NOT_NULL on a part whose type is
                // a type parameter also marks it definitely not-null.
                if (nullability != null) {
                    val kind = nullability.nullability
                    return@run TypeQualifiers(
                        kind,
                        mutability,
                        kind == notNull && boundParameter != null,
                        nullability.isForWarningOnly
                    )
                }

                // Nested parts look up defaults for type-use positions, while the head, and
                // bounds, use the caller's target.
                val defaultTarget = if (!isHead && !isBoundsTarget) QualifierTarget.TYPE_USE else target
                val defaults = part.defaultQualifiers?.let { it.byTarget.get(defaultTarget) }
                val boundNullability = boundParameter?.let { SignatureParts.nullabilityQualifier(it) }
                // When the type parameter behind the part has a nullability qualifier, the part
                // takes that qualifier as NOT_NULL; otherwise the default for the target applies.
                val fromBound = if (boundNullability != null) {
                    boundNullability.copy(nullability = notNull)
                } else {
                    defaults?.nullability
                }
                val definitelyNotNull = boundNullability?.nullability == notNull ||
                    boundParameter != null && defaults != null && defaults.definitelyNotNull
                var fromParameter = typeParameter?.let { SignatureParts.nullabilityQualifier(it) }
                // A nullable qualifier inherited from the enclosing type parameter is weakened to
                // FORCE_FLEXIBILITY.
                if (fromParameter != null && fromParameter.nullability == nullable) {
                    fromParameter = fromParameter.copy(nullability = forceFlexibility)
                }
                var result = fromBound
                if (fromParameter != null) {
                    val kind = fromParameter.nullability
                    if (result != null) {
                        val resultKind = result.nullability
                        val resultWarning = result.isForWarningOnly
                        val parameterWarning = fromParameter.isForWarningOnly
                        // The parameter's qualifier replaces the earlier one when it is strict and
                        // the earlier one is warning-only, or when it is no less strict and its
                        // kind comes later in NullabilityKind's declaration order.
                        if ((!parameterWarning || resultWarning) &&
                            (!parameterWarning && resultWarning ||
                                kind.compareTo(resultKind) >= 0 && kind.compareTo(resultKind) > 0)
                        ) {
                            result = fromParameter
                        }
                    } else {
                        result = fromParameter
                    }
                }
                TypeQualifiers(result?.nullability, mutability, definitelyNotNull, result != null && result.isForWarningOnly)
            }

            val ownWarning = own.isNullabilityWarning
            // Each overridden type contributes qualifiers for the part at the same index;
            // overridden types with fewer parts contribute nothing there.
            val fromOverridden = overriddenParts.mapNotNull { overriddenList ->
                val overriddenPart = overriddenList.getOrNull(index)
                val overriddenType = overriddenPart?.type
                if (overriddenType != null) {
                    val kind = SignatureParts.nullabilityOf(overriddenType)
                    // Nullability that is present only through an enhancement of the overridden
                    // type is used, but flagged as warning-only.
                    val enhancedKind = kind
                        ?: TypeEnhancements.enhancementOf(overriddenType)
                            ?.let { SignatureParts.nullabilityOf(it) }
                    val lowerClass = ops.lowerBound(overriddenType).typeConstructor().declaration() as? ClassDescriptorRef
                    val lowerName = lowerClass?.let { DescriptorFqNames.of(it) }
                    // Read-only is taken from the lower bound's class and mutable from the upper
                    // bound's class, each looked up in its own mapping.
                    val mutability = if (JavaClassMapping.READ_ONLY_NAMES.containsKey(lowerName)) {
                        readOnly
                    } else {
                        val upperClass =
                            ops.upperBound(overriddenType).typeConstructor().declaration() as? ClassDescriptorRef
                        val upperName = upperClass?.let { DescriptorFqNames.of(it) }
                        if (JavaClassMapping.MUTABLE_NAMES.containsKey(upperName)) mutable else null
                    }
                    val definitelyNotNull = ops.isDefinitelyNotNull(overriddenType) ||
                        overriddenType.unwrap() is DefinitelyNotNullTypeRef
                    TypeQualifiers(enhancedKind, mutability, definitelyNotNull, enhancedKind != kind)
                } else {
                    null
                }
            }

            val isCovariantHead = index == 0 && isCovariant
            val isVarargHead = index == 0 && typeContainer is ValueParameterRef &&
                typeContainer.varargElementType != null
            val ownNullability = own.nullability
            // Selection first uses only strict qualifiers from this part and the overridden ones;
            // FORCE_FLEXIBILITY on the part's own strict qualifier wins outright.
            val strictKinds = fromOverridden.mapNotNull { if (it.isNullabilityWarning) null else it.nullability }.toSet()
            val ownStrict = if (ownWarning) null else ownNullability
            val strictKind = if (ownStrict == forceFlexibility) {
                forceFlexibility
            } else {
                QualifierSelection.select(strictKinds, notNull, nullable, ownStrict, isCovariantHead)
            }
            // Only when no strict choice exists are warning-only qualifiers considered, and a kind
            // chosen this way is marked as a warning below.
            var nullabilityKind: NullabilityKind? = if (strictKind == null) {
                val allKinds = fromOverridden.mapNotNull { it.nullability }.toSet()
                if (ownNullability != forceFlexibility) {
                    QualifierSelection.select(allKinds, notNull, nullable, ownNullability, isCovariantHead)
                } else {
                    forceFlexibility
                }
            } else {
                strictKind
            }
            val mutabilityKind = QualifierSelection.select(
                fromOverridden.mapNotNull { it.mutability }.toSet(),
                mutable,
                readOnly,
                own.mutability,
                isCovariantHead
            )
            // The head of a vararg parameter never becomes nullable, and ignoreNullability drops
            // the nullability of every part.
            if (nullabilityKind == null || ignoreNullability || isVarargHead && nullabilityKind == nullable) {
                nullabilityKind = null
            }
            // Definitely-not-null is kept only when the chosen kind is NOT_NULL and the flag comes
            // from a source whose warning status matches the chosen kind's.
            val isWarning = nullabilityKind != null && strictKind == null
            val definitelyNotNull = nullabilityKind == notNull &&
                (ownWarning == isWarning && own.definitelyNotNull ||
                    fromOverridden.any { it.isNullabilityWarning == isWarning && it.definitelyNotNull })
            qualifiers[index] = TypeQualifiers(nullabilityKind, mutabilityKind, definitelyNotNull, isWarning)
        }
        // Code 1 combines the predefined enhancement info with the qualifiers computed for each
        // index before the type is rebuilt.
        val computed = QualifierFunction(info, 1, qualifiers)
        return TypeEnhancer.enhance(type.unwrap(), computed, 0, parts.isSupertype).type
    }

    /**
     * The result has one entry per input member, in the same order, each either the original
     * member or a copy with enhanced types.
     */
    fun enhanceSignatures(context: ResolverContext, members: Collection<*>): ArrayList<Any?> {
        val markerCheck = TypeGetters.MARKER_CHECK
        val list = ArrayList<Any?>(members.size)
        for (item in members) {
            val member = item as CallableMember
            var enhanced: Any? = member
            // Non-Java members are passed through, as are Java members of kind code 2 that
            // override exactly one declaration.
            if (member is JavaCallableRef &&
                (member.kindCode() != 2 || member.original().overriddenDescriptors().size != 1)
            ) {
                val classifier = ContainingClassifiers.of(member)
                // The lazy Java class's annotations are added to the member's own, so class-level
                // defaults take part in qualifier resolution.
                val annotations: AnnotationSet = if (classifier == null) {
                    member.annotations
                } else {
                    val javaClass = classifier as? LazyJavaClassRef
                    val value = javaClass?.annotationsLazy?.value
                    if (value != null && value.isNotEmpty()) {
                        val lazyAnnotations = value.map { LazyJavaAnnotation(it, context, true) }
                        val all = member.annotations.plus(lazyAnnotations)
                        if (all.isEmpty()) EmptyAnnotations.INSTANCE else AnnotationList(0, all)
                    } else {
                        member.annotations
                    }
                }
                val memberContext = ContextCopies.withAnnotations(context, annotations)
                val getter = if (member is JavaPropertyRef) member.getter else null
                // A property with a non-default getter takes its qualifiers from the getter.
                val owner: TypeContainer = if (getter != null && !getter.isDefault) getter else member
                val receiver = member.extensionReceiver()
                val valueParameterTarget = QualifierTarget.VALUE_PARAMETER
                // The receiver's annotations come from the parameter stored in the owner's user
                // data under RECEIVER_PARAMETER_KEY; without that parameter the member context
                // alone is used.
                var receiverType: KotlinTypeRef? = if (receiver != null) {
                    val holder = owner as? UserDataHolder
                    val parameter = holder?.userData(JavaMethodRef.RECEIVER_PARAMETER_KEY) as ValueParameterRef?
                    enhanceType(
                        member,
                        parameter,
                        false,
                        if (parameter != null) ContextCopies.withAnnotations(memberContext, parameter.annotations) else memberContext,
                        valueParameterTarget,
                        null,
                        false,
                        TypeGetters.RECEIVER
                    )
                } else {
                    null
                }

                // Predefined enhancement for well-known JDK members, looked up by JVM signature
                val method = member as? JavaMethodRef
                // The lookup key is the class's internal name, preferring its mapped Java class,
                // then ".", then the member's JVM signature.
                val info: PredefinedInfo? = if (method != null) {
                    val owningClass = method.containingDeclaration() as ClassDescriptorRef
                    val signature = JvmSignatures.compute(method, 3)
                    val javaClassId = JavaClassMapping.mapToJava(DescriptorPaths.of(owningClass).unsafe)
                    val key = (if (javaClassId != null) {
                        ClassIds.internalName(javaClassId)
                    } else {
                        TypeMappings.internalNameOf(owningClass, TypeMappingModes.DEFAULT)
                    }) + "." + signature
                    var found = PredefinedEnhancements.SIGNATURES.get(key)
                    if (found != null) {
                        val version = found.version
                        // An entry's version must be absent or start with "2."; an entry that has
                        // a version is replaced by its fallback.
                        check(version == null || version.startsWith("2.")) { "Check failed." }
                        if (version != null) {
                            found = found.fallback
                        }
                    }
                    found
                } else {
                    null
                }

                val state = context.components.enhancementState
                // Nullability is dropped for parameter types only under a STRICT report level and
                // when the member carries the ignore-nullability flag set to true.
                val ignoreNullability =
                    if (state.reportLevelLookup.invoke(NullabilityAnnotationNames.PRIMARY) == ReportLevel.STRICT) {
                        member is UserDataHolder && member.userData(JavaMethodRef.IGNORE_NULLABILITY_KEY) == true
                    } else {
                        false
                    }
                // Each parameter picks its predefined info by its index; an index with no entry
                // gets null info.
                val parameterTypes = owner.valueParameters().map { parameter ->
                    val parameterInfo = if (info != null) {
                        info.parameterInfos.getOrNull(parameter.index)
                    } else {
                        null
                    }
                    enhanceType(
                        member,
                        parameter,
                        false,
                        if (parameter != null) ContextCopies.withAnnotations(memberContext, parameter.annotations) else memberContext,
                        valueParameterTarget,
                        parameterInfo,
                        ignoreNullability,
                        ValueParameterTypeFn(0, parameter)
                    )
                }
                val property = member as? PropertyDescriptorRef
                // Java fields use the FIELD target and everything else uses the method-return
                // target; the return position is enhanced as covariant.
                val returnTarget = if (property != null && PropertyChecks.isJavaField(property)) {
                    QualifierTarget.FIELD
                } else {
                    QualifierTarget.METHOD_RETURN_TYPE
                }
                val returnInfo = info?.returnInfo
                var enhancedReturn = enhanceType(
                    member,
                    owner,
                    true,
                    memberContext,
                    returnTarget,
                    returnInfo,
                    false,
                    TypeGetters.RETURN
                )
                val declaredReturn = member.returnType
                // A marker is attached when the declared return type, the receiver type or any
                // parameter type contains a type that passes the marker check.
                val marker = if (TypeSearch.contains(declaredReturn, markerCheck, null) ||
                    member.extensionReceiver()?.let { TypeSearch.contains(it.type, markerCheck, null) } == true ||
                    member.valueParameters().any { TypeSearch.contains(it.type, markerCheck, null) }
                ) {
                    Pair(EnhancementMarkers.KEY, EnhancementMarker())
                } else {
                    null
                }
                // When nothing was enhanced and no marker is needed, the original member is kept
                // rather than copied.
                if (receiverType == null && enhancedReturn == null && parameterTypes.all { it == null } && marker == null) {
                    list.add(member)
                    continue
                }
                if (receiverType == null) {
                    receiverType = member.extensionReceiver()?.type
                }
                // Positions that were not enhanced keep their declared types, so the copy changes
                // only what enhancement produced.
                val finalParameterTypes = parameterTypes.mapIndexed { i, parameterType ->
                    parameterType ?: member.valueParameters()[i].type
                }
                if (enhancedReturn == null) {
                    enhancedReturn = member.returnType
                }
                enhanced = member.withEnhancedTypes(receiverType, finalParameterTypes, enhancedReturn, marker)
            }
            list.add(enhanced)
        }
        return list
    }

    /**
     * Returns true only after the embedded update has loaded and its commit time has been stored;
     * every other path returns false.
     */
    suspend fun rollBackToEmbedded(
        context: Context,
        updateResponse: UpdatesSettings,
        callback: UpdateErrorLog,
        database: UpdatesDatabase,
        selectionPolicy: SelectionPolicy,
        directory: File,
        embeddedManifest: UpdateEntity,
        directive: RollBackDirective
    ): Boolean {
        // Roll-back is skipped entirely when embedded updates are turned off in the settings.
        if (!updateResponse.embeddedEnabled) {
            return false
        }
        val embeddedUpdate = EmbeddedManifests.read(context, updateResponse)!!.updateEntity()
        // The selection policy decides using the directive, the embedded update, the given
        // manifest entity and the stored manifest filters, and may refuse the roll-back.
        if (!selectionPolicy.shouldApply(
                directive,
                embeddedUpdate,
                embeddedManifest,
                ManifestMetadataStore.read(MetadataKey.MANIFEST_FILTERS, database, updateResponse)
            )
        ) {
            return false
        }
        // The embedded entity takes the directive's commit time before loading, and the loaded
        // entity is given the same time in the database afterwards.
        embeddedUpdate.commitTime = directive.commitTime
        return try {
            // The loader runs in a supervisor scope on the IO dispatcher, so a failing child job
            // does not cancel the scope.
            val scope = Scopes.create(ContextOps.plus(Jobs.supervisor(), IoDispatcher.INSTANCE))
            val loader: UpdateLoader = EmbeddedLoader(context, updateResponse, callback, database, directory, scope)
            val result = loader.load(LoadOptions(20))
            // A load that yields no entity throws here and is handled by the catch below, which
            // logs the message about a null embedded update.
            val entity = result.updateEntity!!
            database.p().setCommitTime(entity, directive.commitTime)
            true
        } catch (ex: Exception) {
            callback.error(
                "Embedded update erroneously null when applying roll back to embedded directive",
                ex,
                ErrorCode.UpdateFailedToLoad,
                null
            )
            false
        }
    }

    suspend fun handleLoaderResult(
        context: Context,
        updateResponse: UpdatesSettings,
        callback: UpdateErrorLog,
        database: UpdatesDatabase,
        selectionPolicy: SelectionPolicy,
        directory: File,
        embeddedManifest: UpdateEntity,
        loaderResult: UpdateLoadResult
    ): RollBackResult {
        val updateEntity = loaderResult.updateEntity
        val directive = loaderResult.directive
        // Only a roll-back directive triggers a roll-back; in every other case the loader's entity
        // is returned with the flag false.
        if (directive == null || directive !is RollBackDirective) {
            return RollBackResult(updateEntity, false)
        }
        val rolledBack = rollBackToEmbedded(
            context,
            updateResponse,
            callback,
            database,
            selectionPolicy,
            directory,
            embeddedManifest,
            directive
        )
        // After a roll-back attempt no update entity is returned, whether or not the roll-back
        // succeeded.
        return RollBackResult(null, rolledBack)
    }
}
