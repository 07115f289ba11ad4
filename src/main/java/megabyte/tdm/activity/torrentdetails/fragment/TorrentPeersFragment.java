/*
 * Lists the peers of one torrent, ordered by the held comparator. onCreateView builds the adapter
 * from a sorted list read through the JNI manager, and the refresh task is posted on resume and
 * removed on pause, as on the other detail pages.
 */
package megabyte.tdm.activity.torrentdetails.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import megabyte.tdm.activity.torrentdetails.adapter.PeerListAdapter;
import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.TorrentManagerJni;
import megabyte.tdm.torrentmanager.pojo.TorrentId;
import megabyte.tdm.torrentmanager.pojo.comparator.PeerDownloadSpeedComparator;

import vdd.tordw.R;

public class TorrentPeersFragment extends BaseFragment {
    private TorrentActions torrentHelper = new TorrentActions();

    Handler handler = new Handler();
    final long refreshIntervalMs = 1000;
    Runnable refreshTask = new PeersRefreshTask(this, (byte)0);
    /**
     * Shared by every call to getSortedPeers, so each load orders the peers the same way.
     */
    private Comparator comparator = new PeerDownloadSpeedComparator();

    PeerListAdapter peersAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.torrent_details_peer_list, container, false);
        peersAdapter = new PeerListAdapter(getActivity().getLayoutInflater(), getSortedPeers());
        ListView torrentPeersList = (ListView)result.findViewById(R.id.torrentPeerList);
        torrentPeersList.setAdapter(peersAdapter);
        return result;
    }

    public void onResume() {
        super.onResume();
        handler.post(refreshTask);
    }

    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Reads the peer list for the base fragment's torrent id and sorts that same list in place;
     * Collections.sort is stable, so peers the comparator ties keep the order the manager
     * returned.
     */
    final List getSortedPeers() {
        TorrentId torrentId = getTorrentId();
        List peers = TorrentManagerJni.getInstance().getPeers(torrentId);
        Collections.sort(peers, comparator);
        return peers;
    }

    @Override
    protected final String getTrackingName() {
        return "TorrentPeers";
    }
}
