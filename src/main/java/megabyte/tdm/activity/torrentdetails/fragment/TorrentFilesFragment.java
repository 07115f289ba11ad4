/*
 * Shows the file list of the torrent named by the base fragment's id; the adapter gets the
 * activity's inflater and that id, and this fragment posts no refresh of its own.
 */
package megabyte.tdm.activity.torrentdetails.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import megabyte.tdm.activity.torrentdetails.adapter.TorrentFilesAdapter;

import vdd.tordw.R;

public class TorrentFilesFragment extends BaseFragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.torrent_details_file_list, container, false);
        ListView torrentFilesList = (ListView)result.findViewById(R.id.torrentFilesList);
        torrentFilesList.setAdapter(new TorrentFilesAdapter(getActivity().getLayoutInflater(), getTorrentId()));
        return result;
    }

    @Override
    protected final String getTrackingName() {
        return "TorrentFiles";
    }
}
