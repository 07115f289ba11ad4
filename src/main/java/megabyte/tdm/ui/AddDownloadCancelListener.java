/*
 * Holds the dialog it closes and the callback it tells. On a click it dismisses the dialog first
 * and then calls onDialogFinished, so the callback runs while the dialog is already closing.
 */
package megabyte.tdm.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/** The add-download dialog's negative button: closes the dialog without adding anything. */
final class AddDownloadCancelListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    private final AddDownloadCallback callback;

    AddDownloadCancelListener(AlertDialog dialog, AddDownloadCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
        this.callback.onDialogFinished();
    }
}
