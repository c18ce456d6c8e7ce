/*
 * Trims and lowercases MIME types with Locale.ROOT and passes null through; for example, "
 * Image/PNG " gives image/png.
 */
package unnamed;

import java.util.Locale;

public final class MimeNormalizer {
    private MimeNormalizer() {
    }

    public static String normalize(String mimeType) {
        return mimeType == null ? null : mimeType.trim().toLowerCase(Locale.ROOT);
    }
}
