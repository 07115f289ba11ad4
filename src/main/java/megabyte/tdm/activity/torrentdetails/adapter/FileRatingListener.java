package megabyte.tdm.activity.torrentdetails.adapter;

import android.widget.CheckBox;
import android.widget.RatingBar;

import megabyte.tdm.torrentmanager.TorrentManagerJni;

/** The rating is the priority of the file index in the bar's tag (0 skips it); the check box follows. */
final class FileRatingListener implements RatingBar.OnRatingBarChangeListener {
    final TorrentFilesAdapter adapter;
    private final CheckBox markCheckBox;

    FileRatingListener(TorrentFilesAdapter adapter, CheckBox markCheckBox) {
        this.adapter = adapter;
        this.markCheckBox = markCheckBox;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Object index = ratingBar.getTag();
        // Without a file index in the tag, nothing is set.
        if (index != null) {
            // Half stars round up: 2.5 gives priority 3.
            TorrentManagerJni.getInstance().setFilePriority(adapter.torrentId, (Integer) index, Math.round(rating));
            // Any rating above 0 leaves the file checked.
            markCheckBox.setChecked(rating > 0);
        }
    }
}
