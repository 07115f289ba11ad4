/*
 * Validates the user's choice of a new download directory and throws a FileOperationException when
 * the choice is not acceptable. The exception carries a localized message taken from the owning
 * listener's activity resources. A choice passes only if it is exactly one writable directory that
 * FileUtils.isSubDirectoryOf does not place under the current download directory.
 */
package megabyte.tdm.activity;

import java.io.File;
import java.util.List;

import megabyte.tdm.files.FileOperationException;
import megabyte.tdm.ui.FileUtils;

import vdd.tordw.R;

final class DownloadDirectoryChecker {
    final MoveDirectoryClickListener owner;
    /**
     * Path of the current download directory, compared against the selection in the last check.
     */
    private String oldDirectory;

    DownloadDirectoryChecker(MoveDirectoryClickListener listener, String downloadDirectory) {
        owner = listener;
        oldDirectory = downloadDirectory;
    }

    /**
     * The checks run in order and only the first failing rule is reported. For example, two
     * selected entries fail on the count before either is tested as a directory. The entries are
     * cast to File, so the list must hold File objects.
     */
    public final void validateSelection(List selectedFiles) throws FileOperationException {
        if (selectedFiles.size() == 0) {
            throw new FileOperationException(owner.activity.getResources().getString(R.string.downlaodDirectoryNothingSelectedMsg));
        } else if (selectedFiles.size() > 1) {
            throw new FileOperationException(owner.activity.getResources().getString(R.string.downlaodDirectoryToManySelectedMsg));
        } else if (!((File) selectedFiles.get(0)).isDirectory()) {
            throw new FileOperationException(owner.activity.getResources().getString(R.string.downlaodDirectoryIsNotDirectoryMsg));
        } else if (!((File) selectedFiles.get(0)).canWrite()) {
            throw new FileOperationException(owner.activity.getResources().getString(R.string.downlaodDirectoryIsNotWritableMsg));
        } else if (FileUtils.isSubDirectoryOf((File) selectedFiles.get(0), new File(oldDirectory))) {
            throw new FileOperationException(owner.activity.getResources().getString(R.string.downlaodDirectoryIsSubDirOfOldDir));
        }
    }
}
