/*
 * A callback with separate methods for a bitmap result, a font and a failure.
 */
package unnamed;

import android.graphics.Typeface;

public interface ResultCallback {
    void onBitmapReady(Object result);

    void onException(Throwable t);

    void onFontLoaded(Typeface typeface);
}
