package megabyte.tdm.downloadlist;

import android.view.View;

import megabyte.tdm.downloadmanager.pojo.DownloadItem;

/** Resumes the paused or failed download of the tapped row. */
final class ResumeDownloadClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    ResumeDownloadClickListener(DownloadListAdapter adapter, byte unused) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Answered with NOK when the item is neither paused nor failed, or is no longer listed.
        adapter.downloadManager.resumeDownload((DownloadItem) view.getTag());
    }
}
