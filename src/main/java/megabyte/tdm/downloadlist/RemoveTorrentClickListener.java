/*
 * Handles the remove button on torrent rows, reading the Torrent from the tag DownloadListAdapter
 * set on the clicked view. A torrent with no active files is removed at once with false as the
 * second argument; otherwise an AlertDialog offers a single-choice list that starts at the index a
 * RemoveTorrentChoice reports, and that same object goes to both the choice and confirm listeners.
 */
package megabyte.tdm.downloadlist;

import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.View;

import megabyte.tdm.torrentmanager.TorrentManagerJni;
import megabyte.tdm.torrentmanager.pojo.Torrent;
import megabyte.tdm.torrentmanager.pojo.TorrentId;

import vdd.tordw.R;

final class RemoveTorrentClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    private RemoveTorrentClickListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    RemoveTorrentClickListener(DownloadListAdapter adapter, byte unused) {
        this(adapter);
    }

    public final void onClick(View view) {
        Torrent torrent = (Torrent) view.getTag();
        TorrentId torrentId = torrent.getId();
        boolean hasActiveFilePriorities = !TorrentManagerJni.getInstance().getActiveFiles(torrentId).isEmpty();

        if (!hasActiveFilePriorities) {
            removeTorrent(torrent.getId(), false);
        } else {
            TorrentId removedTorrentId = torrent.getId();
            Resources res = adapter.context.getResources();
            String[] choiceLabels = adapter.context.getResources().getStringArray(R.array.removeTorrentRadioDialogValues);
            RemoveTorrentChoice dialogController = new RemoveTorrentChoice(this);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(adapter.context);
            dialogBuilder.setTitle(adapter.context.getResources().getString(R.string.removeTorrentDialogTitle));

            RemoveTorrentChoiceListener indexChangedListener = new RemoveTorrentChoiceListener(this, dialogController);

            // The dialog opens with the controller's current index already checked; the choice
            // listener and the confirm listener are handed the same controller instance.
            dialogBuilder.setSingleChoiceItems(choiceLabels, dialogController.getSelectedIndex(), indexChangedListener);
            RemoveTorrentConfirmListener removeButtonListener = new RemoveTorrentConfirmListener(this, removedTorrentId, dialogController);
            dialogBuilder.setPositiveButton(res.getString(R.string.removeTorrentDialogPositiveButton), removeButtonListener);

            RemoveTorrentCancelListener cancelButtonListener = new RemoveTorrentCancelListener(this);
            dialogBuilder.setNegativeButton(res.getString(R.string.removeTorrentDialogNegativeButton), cancelButtonListener);

            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    /**
     * Passes the id and flag straight to the adapter's TorrentActions; the dialog listeners built
     * above receive this instance.
     */
    final void removeTorrent(TorrentId torrentId, boolean removeFiles) {
        adapter.torrentManager.removeTorrent(torrentId, removeFiles);
    }
}
