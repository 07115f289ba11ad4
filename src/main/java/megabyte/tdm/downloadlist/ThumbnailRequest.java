package megabyte.tdm.downloadlist;

import android.graphics.Bitmap;

/** A thumbnail to make for one file; the key changes when the file does. */
interface ThumbnailRequest {

    String getKey();

    /** Runs off the UI thread; null when no thumbnail can be made. */
    Bitmap load();
}
