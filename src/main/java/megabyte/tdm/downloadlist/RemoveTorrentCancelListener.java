/*
 * Cancel button of the remove-torrent dialog. It only dismisses the dialog and does not keep the
 * listener it was given.
 */
package megabyte.tdm.downloadlist;

import android.content.DialogInterface;

/** Closes the remove dialog without removing. */
final class RemoveTorrentCancelListener implements DialogInterface.OnClickListener {
    RemoveTorrentCancelListener(RemoveTorrentClickListener listener) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
