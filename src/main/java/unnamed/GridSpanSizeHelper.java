package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpanSizeHelper extends RecyclerViewHelper {
  @Override
  public final void attachTo(RecyclerView paramRecyclerView) {
    // Acts only when the adapter is a GridAdapter and the layout manager is a GridLayoutManager.
    // Otherwise it returns without effect.
    if (paramRecyclerView.getAdapter() instanceof GridAdapter && paramRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
      GridAdapter gridAdapter = (GridAdapter)paramRecyclerView.getAdapter();
      GridLayoutManager gridLayoutManager = (GridLayoutManager)paramRecyclerView.getLayoutManager();
      throw null;
    } 
  }
}
