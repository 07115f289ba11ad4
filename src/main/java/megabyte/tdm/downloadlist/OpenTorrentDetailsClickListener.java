/*
 * Opens the torrent details screen when a torrent row is tapped, but only once the torrent has
 * metadata; without it a short toast is shown and nothing else happens. The id travels in the
 * intent under "TORRENT_ID_PARAM", the same key TorrentDetailsFragment uses for its arguments.
 */
package megabyte.tdm.downloadlist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import megabyte.tdm.activity.torrentdetails.TorrentDetailsActivity;
import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.TorrentManagerJni;
import megabyte.tdm.torrentmanager.pojo.TorrentId;

import vdd.tordw.R;

final class OpenTorrentDetailsClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    private TorrentId torrentId;
    private TorrentActions torrentManager;

    public OpenTorrentDetailsClickListener(DownloadListAdapter adapter, TorrentId torrentId) {
        this.adapter = adapter;
        torrentManager = new TorrentActions();
        this.torrentId = torrentId;
    }

    @Override
    public final void onClick(View view) {
        // Checked on every tap, so a torrent whose metadata arrives later becomes openable without
        // rebuilding the row.
        boolean hasMetadata = TorrentManagerJni.getInstance().hasMetadata(torrentId);

        if (hasMetadata) {
            Context context = adapter.context;
            Intent intent = new Intent(context, TorrentDetailsActivity.class);
            intent.putExtra("TORRENT_ID_PARAM", this.torrentId);
            context.startActivity(intent);
        } else {
            Toast.makeText(adapter.context, R.string.torrentNoMetaDataMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
