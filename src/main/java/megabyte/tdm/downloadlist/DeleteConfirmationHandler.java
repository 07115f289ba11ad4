package megabyte.tdm.downloadlist;

import android.content.DialogInterface;

/** "Yes" in the delete confirmation deletes the selected files. */
final class DeleteConfirmationHandler implements DialogInterface.OnClickListener {

    final FileListAdapter owner;

    DeleteConfirmationHandler(FileListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so this must be attached only to the confirming button.
        this.owner.deleteSelected();
    }
}
