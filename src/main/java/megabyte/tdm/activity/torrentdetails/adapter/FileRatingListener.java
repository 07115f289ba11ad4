package megabyte.tdm.activity.torrentdetails.adapter;

import android.widget.CheckBox;
import android.widget.RatingBar;

import megabyte.tdm.torrentmanager.TorrentManagerJni;

/**
 * The rating is the file's priority (0 skips it); the row's check box follows. The file index is
 * the rating bar's tag.
 */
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
        if (index != null) {
            TorrentManagerJni.getInstance().setFilePriority(adapter.torrentId, (Integer) index, Math.round(rating));
            markCheckBox.setChecked(rating > 0);
        }
    }
}
