package megabyte.tdm.fileops;

import java.io.File;

/** Deletes a file, or a directory with everything in it. */
public final class FileDeleter {

    private final File file;

    public FileDeleter(File file) {
        this.file = file;
    }

    /** Returns whether the file is gone. */
    public boolean delete() {
        return delete(file);
    }

    private static boolean delete(File file) {
        // listFiles gives null on an I/O error; the directory then goes only if already empty.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; a leftover child makes the directory's own delete
                // fail.
                delete(child);
            }
        }
        // A file already gone counts as deleted.
        return file.delete() || !file.exists();
    }
}
