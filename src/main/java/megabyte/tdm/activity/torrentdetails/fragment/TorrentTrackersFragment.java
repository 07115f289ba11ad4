/*
 * Lists the trackers of one torrent. The list is read once through the JNI manager when the view
 * is built and handed to the adapter; the refresh task is posted on resume and removed on pause,
 * as on the other detail pages.
 */
package megabyte.tdm.activity.torrentdetails.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import megabyte.tdm.activity.torrentdetails.adapter.TrackerListAdapter;
import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.TorrentManagerJni;
import megabyte.tdm.torrentmanager.pojo.TorrentId;

import vdd.tordw.R;

public class TorrentTrackersFragment extends BaseFragment {
    TorrentActions torrentHelper = new TorrentActions();
    TrackerListAdapter trackersAdapter;
    Handler handler = new Handler();

    /**
     * Five seconds here, against one second on the basic info and peers pages.
     */
    final long refreshIntervalMs = 5000;
    Runnable refreshTask = new TrackersRefreshTask(this, (byte)0);

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.torrent_details_tracker_list, container, false);

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        TorrentId torrentId = getTorrentId();
        List trackers = TorrentManagerJni.getInstance().getTrackers(torrentId);

        trackersAdapter = new TrackerListAdapter(layoutInflater, trackers);
        ListView torrentTrackersList = (ListView)result.findViewById(R.id.torrentTrackerList);
        torrentTrackersList.setAdapter(trackersAdapter);
        return result;
    }

    public void onResume() {
        super.onResume();
        handler.post(refreshTask);
    }

    public void onPause() {
        super.onPause();
        // Drops the queued run of the task, so it does not run while the page is paused.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    protected final String getTrackingName() {
        return "TorrentTrackers";
    }
}
