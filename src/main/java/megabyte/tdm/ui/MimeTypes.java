package megabyte.tdm.ui;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public final class MimeTypes {

    /** The MIME type of a file extension (without the dot), or null when it is unknown. */
    public static String getMimeType(String extension) {
        // Null or empty returns null without asking the map.
        if (extension == null || extension.length() == 0) {
            return null;
        }
        // Lower-cased so that "JPG" and "jpg" are looked up alike.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }
}
