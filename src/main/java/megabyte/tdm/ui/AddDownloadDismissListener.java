package megabyte.tdm.ui;

import android.content.DialogInterface;

/** Reports the add-download dialog as finished when it goes away. */
final class AddDownloadDismissListener implements DialogInterface.OnDismissListener {
    private final AddDownloadCallback callback;

    AddDownloadDismissListener(AddDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog goes away, including the back key and a touch outside.
        this.callback.onDialogFinished();
    }
}
