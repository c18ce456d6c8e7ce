/*
 * Holds a table, filled once at class load, that turns a RecordingDirectory ordinal into CACHE 1,
 * DOCUMENT 2, or 0 for any other constant.
 */
package unnamed;

import expo.modules.audio.RecordingDirectory;

// maps RecordingDirectory ordinals to switch labels
public abstract class RecordingDirectoryMapping {
  public static final int[] $SwitchMap$expo$modules$audio$RecordingDirectory;
  
  static {
    int[] arrayOfInt = new int[RecordingDirectory.values().length];
    // Catching NoSuchFieldError leaves the slot at 0 when a constant is absent at runtime, instead
    // of failing class initialization.
    try {
      arrayOfInt[RecordingDirectory.CACHE.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      arrayOfInt[RecordingDirectory.DOCUMENT.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {}
    $SwitchMap$expo$modules$audio$RecordingDirectory = arrayOfInt;
  }
}
