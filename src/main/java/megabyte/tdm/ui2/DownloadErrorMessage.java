/*
 * Picks at most one error banner for the download list and shows its layout, or hides the
 * container. It scans both plain downloads and torrents for error flags. Branches are tried in
 * order: startup hint, no network at all, no download connection, then low battery. Both
 * connection banners also need at least one item flagged with a connection-down error, so a lost
 * network with nothing failed shows nothing. DownloadManagerPage calls refresh from
 * refreshDownloads.
 */
package megabyte.tdm.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.List;

import megabyte.tdm.downloadmanager.DownloadListModel;
import megabyte.tdm.downloadmanager.pojo.DownloadItem;
import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.TorrentManagerJni;
import megabyte.tdm.torrentmanager.pojo.Torrent;
import megabyte.tdm.ui.NetworkState;
import megabyte.tdm.ui.browser.BrowserHelper;
import megabyte.tdm.ui.browser.MessagePage;

import vdd.tordw.R;

final class DownloadErrorMessage extends MessagePage {

	private DownloadListModel downloadManager = new DownloadListModel();

	private TorrentActions torrentManager = new TorrentActions();

	Context context;

	private View.OnClickListener retryClickListener = new RetryClickListener(this);

	private View.OnClickListener dismissClickListener = new DismissClickListener(this);

	public DownloadErrorMessage(Activity activity, FrameLayout container) {
		super(activity.getLayoutInflater(), container);
		this.context = activity;
	}

	@Override
	public final void refresh() {
		// Both lists are fetched once here and passed to every check below.
		List downloads = this.downloadManager.getDownloads();
		List torrents = TorrentManagerJni.getInstance().getTorrents();

		if (BrowserHelper.canShowStartupHint()) {
			BrowserHelper.setupCancelButton(this);

		} else if (!NetworkState.isConnected() && hasConnectionDownError(downloads, torrents)) {

			this.showMessage(R.layout.download_manager_connection_down_error, this
					.dismissClickListener);

		} else if (!NetworkState.isDownloadConnectionAvailable()
				&& hasConnectionDownError(downloads, torrents)) {

			this.showMessage(R.layout.download_manager_download_connection_down_error, this
					.retryClickListener);

		} else {

			// Downloads are scanned first, and the torrent scan is skipped once any low-battery
			// error is found. For example, one such download among ten is enough to show the
			// banner.
			boolean lowBattery = false;

			Iterator downloadsItr = downloads.iterator();

			while (downloadsItr.hasNext()) {

				if (((DownloadItem) downloadsItr.next()).isLowBatteryError()) {
					lowBattery = true;
					break;
				}
			}

			if (!lowBattery) {

				Iterator torrentsItr = torrents.iterator();

				while (torrentsItr.hasNext()) {

					if (((Torrent) torrentsItr.next()).getError().isLowBatteryError()) {
						lowBattery = true;
						break;
					}
				}
			}

			if (lowBattery) {

				showMessage(R.layout.download_manager_low_battery_error, this.retryClickListener);

			} else {

				this.hide();
			}
		}
	}

	/**
	 * Returns true at the first download, then the first torrent, whose error is connection-down.
	 * Two empty lists give false.
	 */
	private static boolean hasConnectionDownError(final List downloads, final List torrents) {

		Iterator iterator = downloads.iterator();

		while (iterator.hasNext()) {

			if (((DownloadItem) iterator.next()).isConnectionDownError()) {

				return true;
			}
		}

		iterator = torrents.iterator();

		while (iterator.hasNext()) {

			if (((Torrent) iterator.next()).getError().isConnectionDownError()) {

				return true;
			}
		}

		return false;
	}
}
