package unnamed;

import expo.modules.kotlin.exception.CodedException;

/** A font uri that names no local file. */
public class MissingFontFileException extends CodedException {
    public MissingFontFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
