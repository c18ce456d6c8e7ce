/*
 * Receives errors that an audio sink reports.
 */
package unnamed;

public interface AudioSinkListener {
    void onAudioSinkError(Exception e);
}
