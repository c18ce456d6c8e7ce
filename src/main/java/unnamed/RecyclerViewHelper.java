package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A helper that attaches itself to a RecyclerView. */
public abstract class RecyclerViewHelper {
    public abstract void attachTo(RecyclerView recyclerView);
}
