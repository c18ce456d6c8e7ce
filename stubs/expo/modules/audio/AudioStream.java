// Stands in for expo-audio's AudioStream (audio device): holds its fields; z0() ends the stream.
package expo.modules.audio;

public class AudioStream {
    public Object Y;
    public Object q0;
    public Object r0;
    public Object s0;
    public boolean stopped;

    /** Ends the stream. */
    public void z0() {
        stopped = true;
    }
}
