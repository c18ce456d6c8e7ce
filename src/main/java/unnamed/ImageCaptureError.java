package unnamed;

/** An image capture failure with its capture error code. */
public class ImageCaptureError extends Exception {
    public final int imageCaptureError;

    public ImageCaptureError(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }
}
