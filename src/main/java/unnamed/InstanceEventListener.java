package unnamed;

/** Registered on a React host; told when a new instance's context is ready. */
public interface InstanceEventListener {
    void onContextReady(HostReactContext context);
}
