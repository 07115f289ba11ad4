package megabyte.tdm.activity.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Shows the queued toast when a download or torrent is added. */
public final class DownloadStartReceiver extends BroadcastReceiver {
    /**
     * onReceive runs on the main thread by default, so the toast is shown directly.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        DownloadNotifier.showQueuedToast(context);
    }
}
