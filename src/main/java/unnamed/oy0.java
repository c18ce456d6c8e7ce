package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Default charset for string bytes (UTF-8). */
public final class oy0 {
    public static final Charset a = StandardCharsets.UTF_8;

    private oy0() {
    }
}
