// Stand-in for MediaPipe's runtime exception: an unchecked error with a status code.
package com.google.mediapipe.framework;

public class MediaPipeException extends RuntimeException {
    public final int code;

    public MediaPipeException(int code, String message) {
        super(message);
        this.code = code;
    }
}
