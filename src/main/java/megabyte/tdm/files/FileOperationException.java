package megabyte.tdm.files;

/** A file operation refused or failed; the message is the localized text shown to the user. */
public final class FileOperationException extends Exception {

    public FileOperationException(String message) {
        // Shown as given, so callers pass the text already formatted.
        super(message);
    }
}
