package unnamed;

/** Receives a one-word fallback status such as "model" or "slow". The return is ignored. */
public interface StatusListener {
    Object invoke(Object reason);
}
