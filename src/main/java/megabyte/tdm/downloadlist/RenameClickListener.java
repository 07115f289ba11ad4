/*
 * Renames one file from a dialog's text input inside the adapter's directory after checking, in
 * order, for an empty name, an unchanged name and an existing target. Each failed check throws a
 * FileOperationException whose localized message becomes a toast; an IOException from the move
 * gets a generic toast.
 */
package megabyte.tdm.downloadlist;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import megabyte.tdm.files.FileOperationException;
import megabyte.tdm.ui.FileUtils;

import vdd.tordw.R;

final class RenameClickListener implements DialogInterface.OnClickListener {

    final FileListAdapter owner;
    private final EditText nameInput;
    private final File originalFile;

    RenameClickListener(FileListAdapter listAdapter, EditText nameInput, File originalFile) {
        this.owner        = listAdapter;
        this.nameInput    = nameInput;
        this.originalFile = originalFile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            String newFileName = this.nameInput.getText().toString();
            // The new name goes through resolveFile, so the target sits in currentDir, beside the
            // original.
            File target = this.owner.resolveFile(newFileName);
            String oldFileName = this.originalFile.getName();
            
            if(newFileName.length() == 0) {
                throw new FileOperationException(this.owner.activity.getResources().getString(R.string.renameNoFileNameError));
            }
            
            if(newFileName.equals(oldFileName)) {
                throw new FileOperationException(this.owner.activity.getResources().getString(R.string.renameSameFileNameError));
            }
            
            if(this.owner.resolveFile(newFileName).exists()) {
                throw new FileOperationException(this.owner.activity.getResources().getString(R.string.renameFileAlreadyExistsError));
            }
            
            FileUtils.moveFile(this.originalFile, target);
            // The media store gets the old and new absolute paths once the move has succeeded, and
            // it is not told anything if the move throws.
            this.owner.mediaStore.renameFile(this.originalFile.getAbsolutePath(), target.getAbsolutePath());
            
            // The marked name no longer exists after the rename, so the selection is cleared
            // before the list is read again.
            this.owner.selectedFiles.clear();
            this.owner.refresh();
        } catch(FileOperationException e) {
            Toast.makeText(this.owner.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch(IOException e) {
            Toast.makeText(this.owner.activity, R.string.renameUnknownFileError, Toast.LENGTH_SHORT).show();
        }
    }
}
