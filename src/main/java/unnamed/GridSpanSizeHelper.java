/*
 * Acts on a RecyclerView only when its adapter is a GridAdapter and its layout manager a
 * GridLayoutManager. For any other adapter or layout manager, including none, attachTo returns
 * without effect.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpanSizeHelper extends RecyclerViewHelper {
  @Override
  public final void attachTo(RecyclerView recyclerView) {
    if (recyclerView.getAdapter() instanceof GridAdapter && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
      GridAdapter gridAdapter = (GridAdapter)recyclerView.getAdapter();
      GridLayoutManager gridLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
      throw null;
    } 
  }
}
