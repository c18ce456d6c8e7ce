// Stands in for expo-audio's AudioRecorder (recording device): holds the recorder state its owner
// sets; no device work.
package expo.modules.audio;

public class AudioRecorder {
    public Object s0;
    public Object u0;
    /** Output file path, null before recording. */
    public String Z;
    /** Elapsed recording time in ms. */
    public long durationMs;

    /** Elapsed recording time in ms. */
    public long A0() {
        return durationMs;
    }
}
