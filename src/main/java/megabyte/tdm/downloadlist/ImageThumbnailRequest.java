/*
 * Makes an image thumbnail in two passes. The first pass reads only the image bounds. The second
 * decodes at a power-of-two sample size, so the full-size bitmap is never loaded.
 */
package megabyte.tdm.downloadlist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Decodes the image at a fraction of its size, about THUMBNAIL_SIZE pixels across. */
final class ImageThumbnailRequest extends ThumbnailRequest {

    private static final int THUMBNAIL_SIZE = 96;

    ImageThumbnailRequest(File file) {
        super(file);
    }

    @Override
    Bitmap load() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.file.getAbsolutePath(), options);

        int sampleSize = 1;
        // Doubles while both halved sides stay at least 96. For 1000x800 the size goes to 2, 4,
        // then 8 (125x100), and stops because 800/16 = 50.
        while (options.outWidth / (sampleSize * 2) >= THUMBNAIL_SIZE && options.outHeight / (sampleSize * 2) >= THUMBNAIL_SIZE) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(this.file.getAbsolutePath(), options);
    }
}
