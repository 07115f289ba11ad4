package megabyte.tdm.activity;

import android.app.Activity;

import megabyte.tdm.ui.AddDownloadCallback;

/** Closes the activity that opened the add-download dialog once the dialog is done. */
final class AddDownloadDialogListener implements AddDownloadCallback {
    final Activity activity;

    AddDownloadDialogListener(Activity activity, byte unused) {
        this.activity = activity;
    }

    /**
     * Called once the dialog is done; it finishes the activity that opened the dialog.
     */
    @Override
    public final void onDialogFinished() {
        this.activity.finish();
    }
}
