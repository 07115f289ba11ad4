/*
 * Builds the notification shown when a download finishes. Tapping it opens MainActivity with the
 * chosen start view passed in the "APP_START_VIEW" extra. setTitle and setAppStartView must both
 * be called before build, which throws a RuntimeException for whichever is missing, checking the
 * title first.
 */
package megabyte.tdm.downloadmanager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import megabyte.tdm.activity.MainActivity;

import vdd.tordw.R;

public final class DownloadFinishNotificationBuilder {

    private String title;
    private String appStartView;

    private Context context;
    
    public DownloadFinishNotificationBuilder(Context context) {
        this.context = context;
    }
    
    public final DownloadFinishNotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public final DownloadFinishNotificationBuilder setAppStartView(String appStartView) {
        this.appStartView = appStartView;
        return this;
    }
    
    /**
     * Any missing setting is caught here rather than producing a notification that has no title or
     * no start view.
     */
    public final Notification build() {
        if(this.title == null) {
            throw new RuntimeException("Title not set in download finish notification builder");
        } else if(this.appStartView == null) {
            throw new RuntimeException("App start view not set in download finish notification builder");
        }
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context).setSmallIcon(R.drawable.download_finished_icon)
                                                   .setContentTitle(this.title)
                                                   .setContentText(this.context.getResources().getString(
                                                           R.string.downloadFinishNotificationContentText));
        
        Intent launchMain = new Intent(this.context, MainActivity.class);
        // The start view comes from the caller, unlike the progress builder, which always uses the
        // download-manager view.
        launchMain.putExtra("APP_START_VIEW", this.appStartView);
        
        // Request code 1 keeps this PendingIntent apart from the progress builder's (code 0), so a
        // later progress notification does not overwrite the view this one opens.
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 1, launchMain,
                PendingIntent.FLAG_UPDATE_CURRENT);
        
        // Auto-cancel removes the notification once the user taps it. FLAG_UPDATE_CURRENT above
        // replaces the extras of an existing PendingIntent with request code 1, so the latest
        // start view is the one that opens.
        return builder.setContentIntent(contentIntent).setAutoCancel(true).build();
    }
}
