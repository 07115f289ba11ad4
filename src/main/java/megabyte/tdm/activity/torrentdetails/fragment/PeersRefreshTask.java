/*
 * Gives the fragment's sorted peers to its adapter and reposts itself on the fragment's handler.
 * Unlike the basic info task, it has no condition that stops it.
 */
package megabyte.tdm.activity.torrentdetails.fragment;

/** Shows the current peers, sorted, and posts itself again. */
final class PeersRefreshTask implements Runnable {
    final TorrentPeersFragment fragment;

    PeersRefreshTask(TorrentPeersFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.peersAdapter.setPeers(fragment.getSortedPeers());
        fragment.handler.postDelayed(this, fragment.refreshIntervalMs);
    }
}
