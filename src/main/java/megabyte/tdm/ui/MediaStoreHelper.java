package megabyte.tdm.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Keeps the media store in step with deleted or renamed files (entries below a directory too). */
public final class MediaStoreHelper {

    /**
     * The column holding each entry's file path.
     */
    private static final String DATA = MediaStore.MediaColumns.DATA;
    private static final Uri FILES = MediaStore.Files.getContentUri("external");

    private final ContentResolver resolver;

    public MediaStoreHelper(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public void removeFile(File file) {
        String path = file.getAbsolutePath();
        try {
            // The LIKE pattern also removes entries below path when it is a directory; its "/"
            // keeps "/a/bc" from matching for "/a/b".
            resolver.delete(FILES, DATA + "=? OR " + DATA + " LIKE ?", new String[]{path, path + "/%"});
        } catch (SecurityException e) {
            // Without the rights to the store's entry there is nothing to tell it.
        }
    }

    public void renameFile(String oldPath, String newPath) {
        ContentValues values = new ContentValues();
        values.put(DATA, newPath);
        try {
            // Only the row whose path equals oldPath is changed.
            resolver.update(FILES, values, DATA + "=?", new String[]{oldPath});
        } catch (SecurityException e) {
            // As in removeFile.
        }
    }
}
