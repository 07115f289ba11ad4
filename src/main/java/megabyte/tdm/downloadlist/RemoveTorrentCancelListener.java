package megabyte.tdm.downloadlist;

import android.content.DialogInterface;

/**
 * Closes the remove dialog without removing.
 */
final class RemoveTorrentCancelListener implements DialogInterface.OnClickListener {
    final RemoveTorrentClickListener listener;

    RemoveTorrentCancelListener(RemoveTorrentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
