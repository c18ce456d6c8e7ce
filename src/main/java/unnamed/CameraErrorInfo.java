package unnamed;

public final class CameraErrorInfo {
    /** The last camera error code. */
    public static int lastError;
}
