package megabyte.tdm.activity.torrentdetails.fragment;

import android.support.v4.app.Fragment;

import megabyte.tdm.torrentmanager.pojo.TorrentId;
import megabyte.tdm.ui.ScreenTracker;

/** A details tab of the torrent in the "TORRENT_ID_PARAM" argument, tracked by name while shown. */
public abstract class BaseFragment extends Fragment {
    protected final TorrentId getTorrentId() {
        // The creator must put a TorrentId under this key; without arguments, getArguments() is
        // null.
        return (TorrentId) getArguments().getSerializable("TORRENT_ID_PARAM");
    }

    protected abstract String getTrackingName();

    @Override
    public void onResume() {
        super.onResume();
        ScreenTracker.trackScreen(getTrackingName());
    }
}
