package megabyte.tdm.files.clipboard;

import java.io.File;
import java.util.List;

import megabyte.tdm.fileoperation.messages.FileOperationMessages;
import megabyte.tdm.files.FileOperationException;

/** Files copied or cut in the file manager, waiting to be pasted into another directory. */
public interface Clipboard {

    /**
     * Replaces the clipboard contents; paste then copies them.
     */
    void copy(List files);

    /**
     * Replaces the clipboard contents; paste then moves them.
     */
    void cut(List files);

    boolean isEmpty();

    /** The files to paste, in a list of their own. */
    List getFiles();

    /** Copies or moves one clipboard file into targetDir. A moved file leaves the clipboard. */
    void paste(File source, File targetDir, FileOperationMessages messages) throws FileOperationException;
}
