/*
 * Acts as one Kotlin function object whose fixed opcode selects a camera, audio recorder, audio
 * stream, blur, picture, voice-effect, capability or UUID operation. Most opcodes expect an
 * Object[] of call arguments and cast typed entries from it, while opcodes 9, 19 and 20 take the
 * target View itself. Actions return Unit, and queries return fields, flags or strings. Opcodes 21
 * and 22 write process-wide static fields on EffectSettings and VoiceFxProcessor instead of
 * returning data. Any throwable leaves invoke through sneakyThrow with its original type.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.livekit.reactnative.LiveKitReactNative;

import expo.modules.audio.AudioRecorder;
import expo.modules.audio.AudioStream;
import expo.modules.blur.ExpoBlurView;
import expo.modules.camera.ExpoCameraView;
import expo.modules.camera.PictureRef;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

public final class OperationFunction implements Function1 {
  /**
   * Set once in the constructor, so each instance always performs the same operation.
   */
  public final int opcode;
  
  public OperationFunction(int opcode) {
    this.opcode = opcode;
  }
  
  @Override
  public final Object invoke(Object arg) {
    try {
      // Starts true, and only opcodes 22 and 24 clear it to report failure.
      boolean flag = true;
      // Opcode 0 breaks out of the switch and is handled after it.
      switch (this.opcode) {
        // Every opcode outside 0 to 28, negatives included, returns a fresh random version-4 UUID
        // string.
        default: {
          ((Object[]) arg).getClass();
          return UUID.randomUUID().toString();
        }
        case 28: {
          Object[] args = (Object[]) arg;
          args.getClass();
          // Index 0 is the name and index 1 the namespace, and both are cast before parsing, so a
          // non-String in either throws ClassCastException first.
          Object nameArg = args[0];
          String namespace = (String) args[1];
          String name = (String) nameArg;
          UUID namespaceUuid;
          try {
            // An unparsable namespace is rethrown as IllegalNamespaceException, with a message
            // quoting the given string.
            namespaceUuid = UUID.fromString(namespace);
          } catch (IllegalArgumentException illegalArgumentException) {
            namespace.getClass();
            throw new IllegalNamespaceException(StringFormatter.concat("Namespace: `", namespace, "` is not a valid namespace. Namespace should be a valid UUID string"), null);
          }
          namespaceUuid.getClass();
          name.getClass();
          // name-based UUID: SHA-1 over the namespace bytes followed by the name, then version 5 / IETF variant bits
          MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
          // Packs the namespace into 16 bytes, most significant half first, in ByteBuffer's
          // default big-endian order.
          ByteBuffer namespaceBuffer = ByteBuffer.wrap(new byte[16]);
          namespaceBuffer.putLong(namespaceUuid.getMostSignificantBits());
          namespaceBuffer.putLong(namespaceUuid.getLeastSignificantBits());
          byte[] namespaceBytes = namespaceBuffer.array();
          namespaceBytes.getClass();
          messageDigest.update(namespaceBytes);
          // The name is hashed as UTF-8, so the same namespace and name always produce the same
          // UUID string.
          byte[] nameBytes = name.getBytes(Charsets.UTF_8);
          nameBytes.getClass();
          messageDigest.update(nameBytes);
          byte[] hash = messageDigest.digest();
          // For example, a digest byte 0xAB at index 6 becomes 0x5B, and 0xFF at index 8 becomes
          // 0xBF.
          hash[6] = (byte)(hash[6] & 0xF | 0x50);
          hash[8] = (byte)(hash[8] & 0x3F | 0x80);
          ByteBuffer hashBuffer = ByteBuffer.wrap(hash);
          // Only the first 16 of the 20 SHA-1 digest bytes are read, as the UUID's two longs.
          return new UUID(hashBuffer.getLong(), hashBuffer.getLong()).toString();
        }
        case 27: {
          ((Object[]) arg).getClass();
          // Returns the http.agent system property, or null when it is not set.
          return System.getProperty("http.agent");
        }
        // Opcodes 26, 25, 23 and 11 return true unconditionally once the argument array is
        // non-null.
        case 26: {
          ((Object[]) arg).getClass();
          return Boolean.TRUE;
        }
        case 25: {
          ((Object[]) arg).getClass();
          return Boolean.TRUE;
        }
        case 24: {
          ((Object[]) arg).getClass();
          try {
            // The getter call only probes availability: the result is true if it returns and false
            // if it throws any Throwable, errors included.
            LiveKitReactNative.INSTANCE.getAudioProcessingController();
          } catch (Throwable throwable) {
            flag = false;
          }
          return Boolean.valueOf(flag);
        }
        case 23: {
          ((Object[]) arg).getClass();
          return Boolean.TRUE;
        }
        case 22: {
          Object[] args = (Object[]) arg;
          args.getClass();
          String effectName = (String) args[0];
          VoiceFxProcessor processor = VoiceFxProcessor.instance;
          effectName.getClass();
          double pitch;
          // "robot" is an accepted effect but has no pitch entry here, so it runs at 1.0 like
          // "normal" and unknown names.
          switch (effectName) {
            default:
              pitch = 1.0D;
              break;
            case "squeak":
              pitch = 1.55D;
              break;
            case "low":
              pitch = 0.8D;
              break;
            case "deep":
              pitch = 0.62D;
              break;
            case "high":
              pitch = 1.25D;
              break;
          }
          // Only the five listed names turn the effect on. "normal" or an unknown name resets mode
          // and pitch and still returns true.
          if (!effectName.equals("normal")
              && CollectionBuilders.listOf(new String[] { "low", "deep", "high", "squeak", "robot" }).contains(effectName)) {
            try {
              // The processor is installed as LiveKit's capture post-processor at most once per
              // process, and later calls only update pitchFactor and soundMode.
              if (!VoiceFxProcessor.isInitialized) {
                LiveKitReactNative.INSTANCE.getAudioProcessingController().setCapturePostProcessor(processor);
                VoiceFxProcessor.isInitialized = true;
              }
              VoiceFxProcessor.pitchFactor = pitch;
              VoiceFxProcessor.soundMode = effectName;
            } catch (Throwable throwable) {
              VoiceFxProcessor.soundMode = "normal";
              flag = false;
            }
          } else {
            VoiceFxProcessor.soundMode = "normal";
            VoiceFxProcessor.pitchFactor = 1.0D;
          }
          return Boolean.valueOf(flag);
        }
        // Arguments are four strings followed by two numbers. Index 4 feeds blurStrength and index
        // 5 feeds contrast.
        case 21: {
          Object[] args = (Object[]) arg;
          args.getClass();
          Object modeArg = args[0];
          Object styleArg = args[1];
          Object sceneNameArg = args[2];
          Object sceneKeyArg = args[3];
          Object blurStrengthArg = args[4];
          // Both numbers are unboxed and all four strings are cast and null-checked before the
          // first assignment, so a bad argument leaves every EffectSettings field unchanged.
          double contrast = ((Number) args[5]).doubleValue();
          double blurStrength = ((Number) blurStrengthArg).doubleValue();
          String sceneKey = (String) sceneKeyArg;
          String sceneName = (String) sceneNameArg;
          String style = (String) styleArg;
          String mode = (String) modeArg;
          mode.getClass();
          style.getClass();
          sceneName.getClass();
          sceneKey.getClass();
          EffectSettings.mode = mode;
          EffectSettings.style = style;
          EffectSettings.sceneName = sceneName;
          EffectSettings.currentSceneKey = sceneKey;
          // Both values are narrowed to float and clamped to the range 0 to 1 before being stored.
          EffectSettings.blurStrength = MathUtils.clamp((float)blurStrength, 0.0F, 1.0F);
          EffectSettings.contrast = MathUtils.clamp((float)contrast, 0.0F, 1.0F);
          return Boolean.TRUE;
        }
        case 20: {
          // Opcodes 20, 19 and 9 receive the View directly, not an argument array, and a View of
          // another class throws ClassCastException.
          View view = (View) arg;
          view.getClass();
          ((ExpoCameraView) view).recreateCamera();
          return Unit.INSTANCE;
        }
        case 19: {
          View view = (View) arg;
          view.getClass();
          ((ExpoCameraView) view).cleanupCamera();
          return Unit.INSTANCE;
        }
        // Opcodes 18 to 14 act on the ExpoCameraView at index 0. Only opcode 16 returns data, and
        // the rest return Unit.
        case 18: {
          Object[] args = (Object[]) arg;
          args.getClass();
          ((ExpoCameraView) args[0]).stopRecording();
          return Unit.INSTANCE;
        }
        case 17: {
          Object[] args = (Object[]) arg;
          args.getClass();
          ((ExpoCameraView) args[0]).toggleRecording();
          return Unit.INSTANCE;
        }
        case 16: {
          Object[] args = (Object[]) arg;
          args.getClass();
          return ((ExpoCameraView) args[0]).getAvailablePictureSizes();
        }
        case 15: {
          Object[] args = (Object[]) arg;
          args.getClass();
          ((ExpoCameraView) args[0]).pausePreview();
          return Unit.INSTANCE;
        }
        case 14: {
          Object[] args = (Object[]) arg;
          args.getClass();
          ((ExpoCameraView) args[0]).resumePreview();
          return Unit.INSTANCE;
        }
        // Opcodes 13 and 12 cast the PictureRef's X field to Bitmap and return its height or width
        // as an Integer.
        case 13: {
          Object[] args = (Object[]) arg;
          args.getClass();
          return Integer.valueOf(((Bitmap)((PictureRef)args[0]).X).getHeight());
        }
        case 12: {
          Object[] args = (Object[]) arg;
          args.getClass();
          return Integer.valueOf(((Bitmap)((PictureRef)args[0]).X).getWidth());
        }
        case 11: {
          ((Object[]) arg).getClass();
          return Boolean.TRUE;
        }
        // Opcode 10 does nothing beyond the array null check.
        case 10: {
          ((Object[]) arg).getClass();
          return Unit.INSTANCE;
        }
        case 9: {
          View view = (View) arg;
          view.getClass();
          ((ExpoBlurView) view).applyTint();
          return Unit.INSTANCE;
        }
        // Opcodes 8 to 5 return fields of the AudioStream at index 0 as stored, and opcode 4 calls
        // its z0 method and returns Unit.
        case 8: {
          Object[] args = (Object[]) arg;
          args.getClass();
          return ((AudioStream) args[0]).s0;
        }
        case 7: {
          Object[] args = (Object[]) arg;
          args.getClass();
          return ((AudioStream) args[0]).r0;
        }
        case 6: {
          Object[] args = (Object[]) arg;
          args.getClass();
          return ((AudioStream) args[0]).q0;
        }
        case 5: {
          Object[] args = (Object[]) arg;
          args.getClass();
          return ((AudioStream) args[0]).Y;
        }
        case 4: {
          Object[] args = (Object[]) arg;
          args.getClass();
          ((AudioStream) args[0]).z0();
          return Unit.INSTANCE;
        }
        case 3: {
          Object[] args = (Object[]) arg;
          args.getClass();
          // Divides A0's result by 1000.0 in double arithmetic, so 2500 returns 2.5.
          return Double.valueOf(((AudioRecorder) args[0]).A0() / 1000.0D);
        }
        // Opcodes 2 and 0 return the recorder's u0 and s0 fields as stored.
        case 2: {
          Object[] args = (Object[]) arg;
          args.getClass();
          return ((AudioRecorder) args[0]).u0;
        }
        case 1: {
          Object[] args = (Object[]) arg;
          args.getClass();
          String path = ((AudioRecorder) args[0]).Z;
          if (path != null) {
            String uri = Uri.fromFile(new File(path)).toString();
            if (uri != null)
              return uri; 
          } 
          return "";
        }
        case 0:
          break;
      } 
      // Reached only by opcode 0.
      Object[] args = (Object[]) arg;
      args.getClass();
      return ((AudioRecorder) args[0]).s0;
    } catch (Throwable throwable) {
      // Checked exceptions such as NoSuchAlgorithmException from MessageDigest.getInstance reach
      // the caller with their original type, though invoke declares none.
      throw sneakyThrow(throwable);
    }
  }
  
  // rethrows any throwable, checked ones included, without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
