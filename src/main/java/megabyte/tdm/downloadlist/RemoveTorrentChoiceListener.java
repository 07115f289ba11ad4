/*
 * Stores the tapped option's index in the shared RemoveTorrentChoice, which the confirm listener
 * reads when the dialog is confirmed.
 */
package megabyte.tdm.downloadlist;

import android.content.DialogInterface;

/** Records the option picked in the remove dialog. */
final class RemoveTorrentChoiceListener implements DialogInterface.OnClickListener {
    private final RemoveTorrentChoice choice;

    RemoveTorrentChoiceListener(RemoveTorrentClickListener listener, RemoveTorrentChoice choice) {
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // For a list item, which is its position, so it matches RemoveTorrentChoice's indices.
        choice.setSelectedIndex(which);
    }
}
