/*
 * Shows one torrent's basic details as text. onCreateView looks the torrent up once through the
 * JNI manager singleton, writes the name and save path a single time, then fills the changing
 * values through showTorrentInfo. Resuming posts the refresh task to the handler at once, and
 * pausing removes any pending post of it, so a queued run never survives into the paused state.
 */
package megabyte.tdm.activity.torrentdetails.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.TorrentManagerJni;
import megabyte.tdm.torrentmanager.pojo.Torrent;
import megabyte.tdm.torrentmanager.pojo.TorrentId;
import megabyte.tdm.ui.FormatUtils;
import megabyte.tdm.ui.SizeFormatter;

import vdd.tordw.R;

public class TorrentBasicInfoFragment extends BaseFragment {
    TorrentActions torrentHelper = new TorrentActions();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * every posted task runs on that thread.
     */
    Handler handler = new Handler();

    final long refreshIntervalMs = 1000;

    Runnable refreshTask = new BasicInfoRefreshTask(this, (byte)0);

    private TextView progressText;
    private TextView seedsText;
    private TextView peersText;

    private TextView downloadSpeedText;
    private TextView uploadSpeedText;

    private TextView totalDownloadedText;
    private TextView totalUploadedText;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.torrent_details_basic_info, container, false);

        // The id comes from the base fragment, and the torrent is read only here, so the name and
        // save path set below keep the values they had when the view was created.
        TorrentId torrentId = getTorrentId();
        Torrent torrent = TorrentManagerJni.getInstance().getTorrent(torrentId);

        progressText = (TextView) result.findViewById(R.id.torrentDetailsBasicInfoProgressValue);
        seedsText = (TextView) result.findViewById(R.id.torrentDetailsBasicInfoSeedsValue);
        peersText = (TextView) result.findViewById(R.id.torrentDetailsBasicInfoPeedsValue);
        downloadSpeedText = (TextView) result.findViewById(R.id.torrentDetailsBasicInfoDownloadSpeedValue);
        uploadSpeedText = (TextView) result.findViewById(R.id.torrentDetailsBasicInfoUploadSpeedValue);
        totalDownloadedText = (TextView) result.findViewById(R.id.torrentDetailsBasicInfoTotalDownloadedValue);
        totalUploadedText = (TextView) result.findViewById(R.id.torrentDetailsBasicInfoTotalUploadedValue);

        TextView name = (TextView) result.findViewById(R.id.torrentDetailsBasicInfoNameValue);
        name.setText(torrent.getName());
        TextView savePath = (TextView) result.findViewById(R.id.torrentDetailsBasicInfoSavePathValue);
        savePath.setText(torrent.getSavePath());

        // Must come after the lookups above, because showTorrentInfo writes into those fields and
        // would hit a null view if called before them.
        showTorrentInfo(torrent);

        return result;
    }

    public void onResume() {
        super.onResume();
        handler.post(refreshTask);
    }

    public void onPause() {
        super.onPause();
        // Drops a queued run of the task, so nothing runs against this view while the fragment is
        // paused.
        handler.removeCallbacks(refreshTask);
    }

    final void showTorrentInfo(Torrent torrent) {
        progressText.setText(FormatUtils.formatProgress(torrent.getDownloaded(), torrent.getSize()));

        // Each count pair is written as current/total; for example 3 seeds out of 12 gives "3/12".
        seedsText.setText(Long.toString(torrent.getSeeds()) + "/" + Long.toString(torrent.getTotalSeeds()));
        peersText.setText(Long.toString(torrent.getPeers()) + "/" + Long.toString(torrent.getTotalPeers()));

        downloadSpeedText.setText(FormatUtils.formatSpeed(torrent.getDownloadSpeed()));
        uploadSpeedText.setText(FormatUtils.formatSpeed(torrent.getUploadSpeed()));

        totalDownloadedText.setText(SizeFormatter.formatSize(torrent.getTotalDownloaded()));
        totalUploadedText.setText(SizeFormatter.formatSize(torrent.getTotalUploaded()));
    }

    @Override
    protected final String getTrackingName() {
        return "TorrentBasicInfo";
    }
}
