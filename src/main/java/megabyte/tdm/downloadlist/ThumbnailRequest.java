package megabyte.tdm.downloadlist;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A thumbnail to make for one file; the key changes when the file does.
 */
abstract class ThumbnailRequest {

    final File file;

    ThumbnailRequest(File file) {
        this.file = file;
    }

    final String getKey() {
        // A new modification time gives a new key, so a thumbnail of the older file is not reused.
        return this.file.getAbsolutePath() + ":" + this.file.lastModified();
    }

    /** Runs off the UI thread; null when no thumbnail can be made. */
    abstract Bitmap load();
}
