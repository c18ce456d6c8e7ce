// Stand-in for androidx.recyclerview.widget.GridLayoutManager: a layout manager type only.
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {}
