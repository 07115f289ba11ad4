package megabyte.tdm.downloadlist;

import android.view.View;

import megabyte.tdm.downloadmanager.pojo.DownloadItem;

/** Removes the download of the tapped row, and its partial file. */
final class CancelDownloadClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    CancelDownloadClickListener(DownloadListAdapter adapter, byte unused) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The button's tag must hold the row's DownloadItem. The result comes back as a
        // CANCEL_DOWNLOAD_RESP broadcast.
        adapter.downloadManager.cancelDownload((DownloadItem) view.getTag());
    }
}
