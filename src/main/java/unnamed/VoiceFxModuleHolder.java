package unnamed;

/** The bridge module that receives voice effect events. NativeBridgeModule sets it when created. */
public final class VoiceFxModuleHolder {
    public static volatile NativeBridgeModule module;
}
