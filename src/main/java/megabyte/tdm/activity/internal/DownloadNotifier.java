/*
 * Shows a short toast saying a download was queued, but only when AppSettings has queue toasts
 * enabled.
 */
package megabyte.tdm.activity.internal;

import android.content.Context;
import android.widget.Toast;

import megabyte.tdm.settings.AppSettings;

import vdd.tordw.R;

public final class DownloadNotifier {
    /**
     * Does nothing when queue toasts are turned off in settings.
     */
    public static void showQueuedToast(Context context) {
        // The setting is read on every call, so a change applies to the next toast.
        if (AppSettings.isQueueToastEnabled()) {
            Toast.makeText(context,
                    R.string.downloadAddedToQueue,
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
