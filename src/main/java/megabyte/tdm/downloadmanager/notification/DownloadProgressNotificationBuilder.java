/*
 * Builds the ongoing-download notification with a progress bar and a percent in its text. Tapping
 * it always opens MainActivity with the download-manager start view. The PendingIntent and base
 * text are made once in the constructor, while title, percent and pending state must be set before
 * each build.
 */
package megabyte.tdm.downloadmanager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import megabyte.tdm.activity.MainActivity;

import vdd.tordw.R;

public final class DownloadProgressNotificationBuilder {
    
    private PendingIntent contentIntent;
    
    private String contentText;
    private String title;

    private Integer percent;
    /**
     * Percent and the pending flag are boxed so that null can mean "not set", which build checks;
     * setters take primitives, so they can never put null back.
     */
    private Boolean isPending;
    
    private Context context;
    
    public DownloadProgressNotificationBuilder(Context context) {
        this.context = context;
        
        Intent launchMain = new Intent(this.context, MainActivity.class);
        launchMain.putExtra("APP_START_VIEW", "SHOW_DOWNLOAD_MANAGER_VIEW_PARAM");
        
        // Request code 0 keeps this PendingIntent apart from the finish builder's code 1.
        this.contentIntent = PendingIntent.getActivity(this.context, 0, launchMain, PendingIntent.FLAG_UPDATE_CURRENT);
        this.contentText = context.getResources().getString(R.string.downloadProgressNotificationContentText);
    }
    
    public final DownloadProgressNotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public final DownloadProgressNotificationBuilder setPercent(int percent) {
        this.percent = percent;
        return this;
    }

    public final DownloadProgressNotificationBuilder setPending(boolean isPending) {
        this.isPending = isPending;
        return this;
    }
    
    /**
     * Checks run in order title, pending flag, percent, and the first one missing throws.
     */
    public final Notification build() {
        if(this.title == null) {
            throw new RuntimeException("Title not set in download progess notification builder");
        } else if(this.isPending == null) {
            throw new RuntimeException("IsPending flag not set in download progess notification builder");
        } else if(this.percent == null) {
            throw new RuntimeException("Percent progess not set in download progess notification builder");
        }
        
        // SDK_INT above GINGERBREAD_MR1 means API 11 or newer gets the newer icon, and older
        // devices get the old one.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context).setSmallIcon(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? R.drawable.download_progress_icon :
                R.drawable.download_progress_icon_old).setContentTitle(this.title)
                                                      .setContentText(this.contentText + " (" + this.percent.toString() + "%)")
                                                      .setProgress(100, this.percent, this.isPending);
        
        // No auto-cancel is set here, unlike the finish notification, so tapping it does not
        // dismiss it.
        return builder.setContentIntent(this.contentIntent).build();
    }
}
