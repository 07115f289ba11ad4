package megabyte.tdm.activity.torrentdetails.fragment;

import megabyte.tdm.torrentmanager.TorrentManagerJni;
import megabyte.tdm.torrentmanager.pojo.Torrent;

/** Shows the torrent's current values and posts itself again; stops once the torrent is removed. */
final class BasicInfoRefreshTask implements Runnable {
    final TorrentBasicInfoFragment fragment;

    BasicInfoRefreshTask(TorrentBasicInfoFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Torrent torrent = TorrentManagerJni.getInstance().getTorrent(fragment.getTorrentId());
        // A null torrent means it was removed; not posting again ends the refresh loop.
        if (torrent != null) {
            fragment.showTorrentInfo(torrent);
            fragment.handler.postDelayed(this, fragment.refreshIntervalMs);
        }
    }
}
