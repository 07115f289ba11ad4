/*
 * Pulls the torrent's trackers from TorrentManagerJni, hands them to the fragment's adapter, then
 * reposts itself on the fragment's handler after refreshIntervalMs.
 */
package megabyte.tdm.activity.torrentdetails.fragment;

import megabyte.tdm.torrentmanager.TorrentManagerJni;

/** Shows the current trackers and posts itself again. */
final class TrackersRefreshTask implements Runnable {
    final TorrentTrackersFragment fragment;

    TrackersRefreshTask(TorrentTrackersFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.trackersAdapter.setTrackers(TorrentManagerJni.getInstance().getTrackers(fragment.getTorrentId()));
        // The repost has no condition, and the interval is read on each run.
        fragment.handler.postDelayed(this, fragment.refreshIntervalMs);
    }
}
