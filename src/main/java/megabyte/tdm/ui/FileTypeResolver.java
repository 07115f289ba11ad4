/*
 * Maps a file extension to one of the file manager's icon kinds by looking up its MIME type and
 * testing the type's prefix. An unknown extension, or a MIME type that is not video, image or
 * audio (text/plain, for example), gives OTHER.
 */
package megabyte.tdm.ui;

/** Tells the kind of a file from its extension, through its MIME type. */
public final class FileTypeResolver {

    public static FileType fromExtension(String extension) {
        String mimeType = MimeTypes.getMimeType(extension);
        if (mimeType == null) {
            return FileType.OTHER;
        } else if (mimeType.startsWith("video/")) {
            return FileType.VIDEO;
        } else if (mimeType.startsWith("image/")) {
            return FileType.IMAGE;
        } else if (mimeType.startsWith("audio/")) {
            return FileType.AUDIO;
        }
        return FileType.OTHER;
    }

    public static boolean isVideo(String extension) {
        return fromExtension(extension) == FileType.VIDEO;
    }
}
