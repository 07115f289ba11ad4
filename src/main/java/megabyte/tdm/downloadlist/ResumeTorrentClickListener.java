package megabyte.tdm.downloadlist;

import android.view.View;

import megabyte.tdm.torrentmanager.pojo.Torrent;

/** Resumes the torrent of the tapped row (the button's tag). */
final class ResumeTorrentClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    ResumeTorrentClickListener(DownloadListAdapter adapter, byte unused) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The button's tag must be the row's Torrent. Only its id goes to the manager.
        adapter.torrentManager.resumeTorrent(((Torrent) view.getTag()).getId());
    }
}
