/*
 * Reloads the download list of the page it was built with on each broadcast it is registered for;
 * the content of the intent is ignored.
 */
package megabyte.tdm.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Refreshes the download page on every torrent event. */
final class TorrentReceiver extends BroadcastReceiver {
	final DownloadManagerPage page;

	TorrentReceiver(DownloadManagerPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		this.page.refreshDownloads();
	}
}
