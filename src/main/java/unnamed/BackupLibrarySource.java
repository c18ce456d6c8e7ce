/*
 * Restores native libraries by copying every file in a backup directory into this source's
 * directory under the same name.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps a backup copy of the native libraries and copies them into its directory on prepare.
 */
public class BackupLibrarySource extends DirectoryLibrarySource {
    public final File backupDirectory;

    public BackupLibrarySource(File directory, File backupDirectory) {
        super(directory, 0);
        this.backupDirectory = backupDirectory;
    }

    public LibraryEntry[] getLibraries() throws IOException {
        // File.list gives null for a missing or unreadable directory, and that becomes an
        // IOException.
        String[] names = this.backupDirectory.list();
        if (names == null) {
            throw new IOException("Cannot list " + this.backupDirectory);
        }
        LibraryEntry[] entries = new LibraryEntry[names.length];
        for (int i = 0; i < names.length; i++) {
            entries[i] = new LibraryEntry(names[i]);
        }
        return entries;
    }

    public void prepare(int flags) throws IOException {
        // Creates the target directory so the output files can be opened.
        this.directory.mkdirs();
        for (LibraryEntry entry : getLibraries()) {
            // Existing files of the same name are overwritten; both streams close even if the copy
            // fails, and a failure stops the remaining copies.
            try (InputStream in = new FileInputStream(new File(this.backupDirectory, entry.name));
                    OutputStream out = new FileOutputStream(new File(this.directory, entry.name))) {
                StreamFiles.copy(in, out);
            }
        }
    }
}
