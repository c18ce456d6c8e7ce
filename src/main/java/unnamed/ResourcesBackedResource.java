/*
 * A LoadedResource that pairs a Resources object with the inner resource it presents. Both are set
 * only at construction.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Presents inner's content through resources.
 */
public final class ResourcesBackedResource implements LoadedResource {
    public final Resources resources;
    public final LoadedResource inner;

    public ResourcesBackedResource(Resources resources, LoadedResource inner) {
        this.resources = resources;
        this.inner = inner;
    }
}
