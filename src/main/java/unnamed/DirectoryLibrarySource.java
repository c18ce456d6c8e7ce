package unnamed;

import java.io.File;

/**
 * Native libraries found in one directory; flags are its lookup flags.
 */
public class DirectoryLibrarySource extends NativeLibrarySource {
    public final File directory;
    public int flags;

    public DirectoryLibrarySource(File directory, int flags) {
        this.directory = directory;
        this.flags = flags;
    }
}
