package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The grid's adapter. */
public class GridAdapter extends RecyclerView.Adapter {}
