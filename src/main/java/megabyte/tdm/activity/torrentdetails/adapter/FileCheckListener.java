/*
 * Handles a file row's check box: a click sets that file's priority in the torrent manager and
 * moves the row's rating bar to the same value.
 */
package megabyte.tdm.activity.torrentdetails.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;

import org.libtorrent.Session;

import megabyte.tdm.torrentmanager.TorrentManagerJni;

/** Checked: default priority, unchecked: 0 (skips it), for the file index in the tag. */
final class FileCheckListener implements View.OnClickListener {
    final TorrentFilesAdapter adapter;
    private final RatingBar priorityRating;

    FileCheckListener(TorrentFilesAdapter adapter, RatingBar priorityRating) {
        this.adapter = adapter;
        this.priorityRating = priorityRating;
    }

    @Override
    public final void onClick(View view) {
        int priority = ((CheckBox) view).isChecked() ? Session.DEFAULT_PRIORITY : 0;
        // The check box's tag must hold the file index as an Integer, or the cast fails.
        TorrentManagerJni.getInstance().setFilePriority(adapter.torrentId, (Integer) view.getTag(), priority);
        // Setting the rating fires the bar's own change listener too, which sets the same priority
        // again and leaves the check box as it is.
        priorityRating.setRating(priority);
    }
}
