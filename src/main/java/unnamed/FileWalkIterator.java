/*
 * Walks a directory tree lazily, depth-first and pre-order, using an explicit stack so deep trees
 * do not recurse. hasNext advances the walk until it finds one accepted file and caches it in
 * next. next hands that file out and clears the cache, so calling hasNext several times skips
 * nothing.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Depth-first walk from a root, siblings in name order; yields what both filters (null: all) accept. */
public class FileWalkIterator implements Iterator {
    private final FilenameFilter nameFilter;
    private final FileFilter fileFilter;
    private final ArrayDeque<File> pending = new ArrayDeque<>();
    private File next;

    public FileWalkIterator(TransformingSequence seq) {
        nameFilter = (FilenameFilter) seq.transform;
        fileFilter = (FileFilter) seq.selector;
        pending.push((File) seq.source);
    }

    @Override
    public boolean hasNext() {
        while (next == null && !pending.isEmpty()) {
            File file = pending.pop();
            File[] children = file.listFiles();
            if (children != null) {
                Arrays.sort(children);
                // Children are pushed last to first so the smallest name pops first: for sorted
                // [a, b], b is pushed, then a, and a is visited next.
                for (int i = children.length - 1; i >= 0; i--) pending.push(children[i]);
            }
            // The filters decide only what is yielded, so rejected directories are still
            // descended. The root is tested too, and its parent may be null.
            if ((nameFilter == null || nameFilter.accept(file.getParentFile(), file.getName())) && (fileFilter == null || fileFilter.accept(file))) next = file;
        }
        return next != null;
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        File file = next;
        next = null;
        return file;
    }
}
