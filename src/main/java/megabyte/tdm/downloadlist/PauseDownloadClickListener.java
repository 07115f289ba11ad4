package megabyte.tdm.downloadlist;

import android.view.View;

import megabyte.tdm.downloadmanager.pojo.DownloadItem;

/** Pauses the download of the tapped row; the engine answers whether its server allows it. */
final class PauseDownloadClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    PauseDownloadClickListener(DownloadListAdapter adapter, byte unused) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The result does not come from this call. It arrives as a PAUSE_DOWNLOAD_RESP broadcast,
        // with PAUSE_NOT_SUPPORTED when the server takes no ranges.
        adapter.downloadManager.pauseDownload((DownloadItem) view.getTag());
    }
}
