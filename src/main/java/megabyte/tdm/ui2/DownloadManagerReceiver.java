/*
 * Handles download-manager response broadcasts for DownloadManagerPage. It shows a short toast
 * when a pause request came back as unsupported or a resume request as failed, then asks the page
 * to refresh its lists. Any exception is caught inside onReceive; in that case the refresh is
 * skipped.
 */
package megabyte.tdm.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import megabyte.tdm.downloadmanager.DownloadEvents;
import megabyte.tdm.downloadmanager.DownloadResponseStatus;
import megabyte.tdm.downloadmanager.DownloadResponseType;

import vdd.tordw.R;

final class DownloadManagerReceiver extends BroadcastReceiver {

	final DownloadManagerPage page;

	DownloadManagerReceiver(DownloadManagerPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		try {
			// Thanks to && short-circuiting, the RESP_STATUS_PARAM extra is read only when the
			// response type matches. An intent without extras makes getExtras return null, and the
			// resulting exception skips both the toast and refreshDownloads.
			if (DownloadEvents.getResponseType(intent.getAction()) == DownloadResponseType.PAUSE_DOWNLOAD_RESP &&
					DownloadEvents.getResponseStatus((intent.getExtras()).getString("RESP_STATUS_PARAM")) ==
							DownloadResponseStatus.PAUSE_NOT_SUPPORTED) {

				Toast.makeText(context, context.getResources().getString(R.string
						.pauseUnsupportedForDownload), Toast.LENGTH_SHORT).show();

			} else if (DownloadEvents.getResponseType(intent.getAction()) ==
					DownloadResponseType.RESUME_DOWNLOAD_RESP &&
					(DownloadEvents.getResponseStatus((intent.getExtras()).getString("RESP_STATUS_PARAM")) ==
							DownloadResponseStatus.NOK)) {

				Toast.makeText(context, context.getResources().getString(R.string
						.resumeFailedForDownload), Toast.LENGTH_SHORT).show();
			}

			// Runs for every response that reaches this line, whether or not a toast was shown.
			this.page.refreshDownloads();
		} catch (Exception e) {
			new StringBuilder("Exception while handling msgType: ").append(intent.getAction());
		}
	}
}
