package megabyte.tdm.downloadlist;

import android.view.View;

import megabyte.tdm.downloadmanager.pojo.DownloadItem;

/** Starts the download of the tapped row again from the first byte. */
final class RestartDownloadClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    RestartDownloadClickListener(DownloadListAdapter adapter, byte unused) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The partial file is deleted. The result comes back as a RESTART_DOWNLOAD_RESP broadcast.
        adapter.downloadManager.restartDownload((DownloadItem) view.getTag());
    }
}
