package megabyte.tdm.downloadlist;

import android.content.DialogInterface;

/**
 * Records the option picked in the remove dialog.
 */
final class RemoveTorrentChoiceListener implements DialogInterface.OnClickListener {
    final RemoveTorrentClickListener listener;
    private final RemoveTorrentChoice choice;

    RemoveTorrentChoiceListener(RemoveTorrentClickListener listener, RemoveTorrentChoice choice) {
        this.listener = listener;
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        choice.setSelectedIndex(which);
    }
}
