/*
 * Cancel button of the make-directory dialog. It dismisses the dialog it was given, and does not
 * keep the owner passed in.
 */
package megabyte.tdm.downloadlist;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

final class MakeDirCancelListener implements DialogInterface.OnClickListener {

    private final AlertDialog dialog;

    MakeDirCancelListener(FileListAdapter owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
    }
}
