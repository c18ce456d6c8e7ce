// Stand-in for androidx.recyclerview.widget.RecyclerView: only holds its adapter and layout manager.
package androidx.recyclerview.widget;

public class RecyclerView {
    public abstract static class Adapter {}

    public abstract static class LayoutManager {}

    private Adapter adapter;
    private LayoutManager layoutManager;

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * This stub only stores the adapter. RecyclerView also requests a new layout.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}
