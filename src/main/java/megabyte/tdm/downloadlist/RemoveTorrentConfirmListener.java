/*
 * Confirm button of the remove-torrent dialog. The choice is read only at the click, so the last
 * option recorded by RemoveTorrentChoiceListener decides whether files are deleted. It then asks
 * the listener to remove the torrent and dismisses the dialog.
 */
package megabyte.tdm.downloadlist;

import android.content.DialogInterface;

import megabyte.tdm.torrentmanager.pojo.TorrentId;

/** Removes the torrent, keeping or deleting its files as chosen. */
final class RemoveTorrentConfirmListener implements DialogInterface.OnClickListener {
    final RemoveTorrentClickListener listener;
    private final TorrentId torrentId;
    private final RemoveTorrentChoice choice;

    RemoveTorrentConfirmListener(RemoveTorrentClickListener listener, TorrentId torrentId, RemoveTorrentChoice choice) {
        this.listener = listener;
        this.torrentId = torrentId;
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        listener.removeTorrent(torrentId, choice.isRemoveFiles());
        dialog.dismiss();
    }
}
