package megabyte.tdm.downloadlist;

import android.view.View;

import megabyte.tdm.downloadmanager.pojo.DownloadItem;

/**
 * Pauses the download of the tapped row; the engine answers whether its server allows it.
 */
final class PauseDownloadClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    private PauseDownloadClickListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    PauseDownloadClickListener(DownloadListAdapter adapter, byte paramByte) {
        this(adapter);
    }

    @Override
    public final void onClick(View view) {
        adapter.downloadManager.pauseDownload((DownloadItem) view.getTag());
    }
}
