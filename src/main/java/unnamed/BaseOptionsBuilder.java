/*
 * Holds the model source and delegate choices as mutable public fields, with each optional source
 * starting empty; build returns the same instance, not a copy.
 */
package unnamed;

import java.util.Optional;

/** Base options of the segmentation runtime: model source and delegate. */
public final class BaseOptionsBuilder {
    public final int kind;
    public Optional modelAssetPath = Optional.empty();
    public Optional modelAssetFileDescriptor = Optional.empty();
    public Optional modelAssetBuffer = Optional.empty();
    public Optional delegateOptions = Optional.empty();
    public int delegate;

    public BaseOptionsBuilder(int kind) {
        this.kind = kind;
    }

    public BaseOptionsBuilder build() {
        return this;
    }
}
