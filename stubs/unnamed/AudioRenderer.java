package unnamed;

/**
 * Stand-in for the audio renderer: only its event dispatcher is kept.
 */
public class AudioRenderer {
    public AudioEventDispatcher eventDispatcher;

    public AudioRenderer(AudioEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
