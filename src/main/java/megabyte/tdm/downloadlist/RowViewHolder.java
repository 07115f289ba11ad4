package megabyte.tdm.downloadlist;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of one download list row, kept as the row's tag. */
final class RowViewHolder {
    ImageView stateIndicator;
    TextView nameText;
    TextView statusText;
    TextView speedText;
    ProgressBar progressBar;
    /**
     * The click listeners read the row's DownloadItem or Torrent from the button's tag.
     */
    ImageButton pauseButton;
    ImageButton resumeButton;
    ImageButton restartButton;
    ImageButton cancelButton;

    RowViewHolder(DownloadListAdapter adapter, byte unused) {
    }
}
