package megabyte.tdm.ui;

import android.content.DialogInterface;

/** Closes the dialog whose button was pressed; it holds no state, so every dialog shares one. */
final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Unlike dismiss(), cancel() also fires the dialog's cancel listener.
        dialog.cancel();
    }
}
