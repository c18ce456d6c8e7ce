package unnamed;

/** Captured postview data: a CameraImage or bytes, its image format and its rotation. */
public class ImagePacket {
    public final Object data;
    public final int format, rotationDegrees;

    public ImagePacket(Object data, int format, int rotationDegrees) {
        this.data = data;
        this.format = format;
        this.rotationDegrees = rotationDegrees;
    }
}
