package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A helper that attaches itself to a RecyclerView. */
public abstract class dp6 {
    public abstract void attachTo(RecyclerView recyclerView);
}
