/*
 * Keeps one list of files and one flag telling whether they were copied or cut; copy and cut
 * replace both. paste handles one file per call. A copy goes to the first free name in the target
 * directory and copies directories recursively. A cut file is moved only under its own name, after
 * which the media store records the rename and the file leaves the list. Failures reach the caller
 * as a FileOperationException whose text comes from the supplied messages.
 */
package megabyte.tdm.files.clipboard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import megabyte.tdm.fileoperation.messages.FileOperationMessages;
import megabyte.tdm.files.FileOperationException;
import megabyte.tdm.messages.AppRegistry;
import megabyte.tdm.ui.FileUtils;

/** In-memory clipboard: a copy takes a free "name (n)", a cut file moves only to a free name. */
public final class FileRepositoryImpl implements Clipboard {

    /**
     * uniqueFile tries the plain name, then "(1)" through "(999)", before giving up.
     */
    private static final int MAX_UNIQUE_NAME_TRIES = 1000;

    private final AppRegistry registry;
    private final List files = new ArrayList();
    /**
     * Applies to every file in the list at once.
     */
    private boolean cut;

    public FileRepositoryImpl(AppRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void copy(List files) {
        this.set(files, false);
    }

    @Override
    public void cut(List files) {
        this.set(files, true);
    }

    @Override
    public boolean isEmpty() {
        return this.files.isEmpty();
    }

    @Override
    public List getFiles() {
        // Returns a copy, so a caller can iterate while paste removes moved files.
        return new ArrayList(this.files);
    }

    @Override
    public void paste(File source, File targetDir, FileOperationMessages messages) throws FileOperationException {
        if (this.cut) {
            this.move(source, targetDir, messages);
            // Reached only after a successful move; a failed move throws first and the file stays
            // on the clipboard.
            this.files.remove(source);
        } else {
            this.copyInto(source, targetDir, messages);
        }
    }

    /**
     * Each copy or cut drops whatever was held before, and the flag covers the new list.
     */
    private void set(List files, boolean cut) {
        this.files.clear();
        this.files.addAll(files);
        this.cut = cut;
    }

    private void copyInto(File source, File targetDir, FileOperationMessages messages) throws FileOperationException {
        if (!source.exists()) {
            throw error(messages.getCopySourceFileDoesNotExistMsgFormat(), source);
        }
        if (!targetDir.canWrite()) {
            throw error(messages.getCopyTargetDirectoryNotWritableMsgFormat(), targetDir);
        }
        // Refused with the generic copy message when FileUtils reports the target path lying under
        // the source.
        if (FileUtils.isSubDirectoryOf(new File(targetDir, source.getName()), source)) {
            throw new FileOperationException(messages.getCopyUnknownErrorMsg());
        }
        File target = uniqueFile(targetDir, source.getName(), messages);
        try {
            copyFile(source, target);
        } catch (IOException e) {
            throw new FileOperationException(messages.getCopyUnknownErrorMsg());
        }
    }

    private void move(File source, File targetDir, FileOperationMessages messages) throws FileOperationException {
        if (!source.exists()) {
            throw error(messages.getMoveSourceFileDoesNotExistMsgFormat(), source);
        }
        // Moving takes the entry out of the source's parent, so that directory must be writable
        // too.
        File sourceDir = source.getAbsoluteFile().getParentFile();
        if (sourceDir != null && !sourceDir.canWrite()) {
            throw error(messages.getMoveSourceDirectoryNotWritableMsgFormat(), sourceDir);
        }
        if (!targetDir.canWrite()) {
            throw error(messages.getMoveTargetDirectoryNotWritableMsgFormat(), targetDir);
        }
        File target = new File(targetDir, source.getName());
        // Unlike a copy, a move picks no other name; an existing target is an error.
        if (target.exists()) {
            throw error(messages.getDestinationFileAlreadyExistsMsgFormat(), target);
        }
        if (FileUtils.isSubDirectoryOf(target, source)) {
            throw new FileOperationException(messages.getCopyUnknownErrorMsg());
        }
        try {
            FileUtils.moveFile(source, target);
        } catch (IOException e) {
            throw new FileOperationException(messages.getCopyUnknownErrorMsg());
        }
        // Runs only after the move succeeded, with both absolute paths.
        this.registry.getMediaStore().renameFile(source.getAbsolutePath(), target.getAbsolutePath());
    }

    /** "name.ext" when free, else the first free "name (n).ext". */
    private static File uniqueFile(File dir, String name, FileOperationMessages messages) throws FileOperationException {
        File target = new File(dir, name);
        // A dot at index 0 is not an extension: ".hidden" becomes ".hidden (1)", while "a.txt"
        // becomes "a (1).txt".
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; target.exists(); i++) {
            // The error names the original path, not the last candidate tried.
            if (i == MAX_UNIQUE_NAME_TRIES) {
                throw error(messages.getMakeUniqueFileErrorMsgFormat(), new File(dir, name));
            }
            target = new File(dir, base + " (" + i + ")" + extension);
        }
        return target;
    }

    private static void copyFile(File source, File target) throws IOException {
        if (source.isDirectory()) {
            String[] names = source.list();
            // mkdir fails when the target exists, so a directory copy never merges into an
            // existing one; an unreadable source directory gives null names.
            if (names == null || !target.mkdir()) {
                throw new IOException(target.getPath());
            }
            for (String name : names) {
                copyFile(new File(source, name), new File(target, name));
            }
        } else {
            FileUtils.copyFile(source, target);
        }
    }

    private static FileOperationException error(String format, File file) {
        return new FileOperationException(String.format(format, file.getAbsolutePath()));
    }
}
