/*
 * Walks two lists on each click: first the download model's items, then the torrents in the native
 * torrent session. Each entry whose error is a connection error or a low-battery error is resumed,
 * and entries with any other error are left alone. The error message is refreshed last.
 */
package megabyte.tdm.ui2;

import android.view.View;

import java.util.Iterator;

import megabyte.tdm.downloadmanager.DownloadListModel;
import megabyte.tdm.downloadmanager.pojo.DownloadItem;
import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.TorrentManagerJni;
import megabyte.tdm.torrentmanager.pojo.Torrent;

/** Starts again every download and torrent held back by the connection or the battery. */
final class RetryClickListener implements View.OnClickListener {
	final DownloadErrorMessage message;

	RetryClickListener(DownloadErrorMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(final View view) {
		DownloadListModel downloadManager = new DownloadListModel();
		Iterator downloads = downloadManager.getDownloads().iterator();
		while (downloads.hasNext()) {
			DownloadItem item = (DownloadItem) downloads.next();
			// Either error kind is enough to resume the item; any other failure keeps the item
			// stopped.
			if (item.isConnectionDownError() || item.isLowBatteryError()) {
				downloadManager.resumeDownload(item);
			}
		}

		TorrentActions torrentManager = new TorrentActions();
		Iterator torrents = TorrentManagerJni.getInstance().getTorrents().iterator();
		while (torrents.hasNext()) {
			Torrent torrent = (Torrent) torrents.next();
			if (torrent.getError().isConnectionDownError() || torrent.getError().isLowBatteryError()) {
				torrentManager.resumeTorrent(torrent.getId());
			}
		}

		// Called only after every resume has been requested, so the message is rebuilt once and
		// not once per item.
		this.message.refresh();
	}
}
