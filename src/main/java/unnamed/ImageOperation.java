package unnamed;

/** Turns captured image data into its result, such as a bitmap. */
public interface ImageOperation {
    Object apply(Object data);
}
