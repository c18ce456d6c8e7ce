/*
 * Bundles a context with composite and support helpers and a kind code, all fixed at construction.
 */
package unnamed;

import android.content.Context;

/**
 * A context-bound component, built anew on each request.
 */
public final class ContextComponent {
    public final Context context;
    public final CompositeHelper compositeHelper;
    public final SupportHelper supportHelper;
    public final int kind;

    public ContextComponent(Context context, CompositeHelper compositeHelper, SupportHelper supportHelper, int kind) {
        this.context = context;
        this.compositeHelper = compositeHelper;
        this.supportHelper = supportHelper;
        this.kind = kind;
    }
}
