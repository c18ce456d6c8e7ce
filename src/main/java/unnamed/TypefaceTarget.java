package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Objects;

/**
 * Holds the typeface its view renders with.
 */
public class TypefaceTarget {
    public final TextView view;
    public Typeface typeface;

    public TypefaceTarget(TextView view) {
        this.view = view;
    }

    /**
     * Returns true only when t differs from the stored typeface.
     */
    public boolean updateTypeface(Typeface t) {
        if (Objects.equals(this.typeface, t)) {
            return false;
        }
        this.typeface = t;
        return true;
    }

    public void refresh(boolean force) {
        this.view.setTypeface(this.typeface);
        if (force) {
            this.view.requestLayout();
        }
        this.view.invalidate();
    }
}
