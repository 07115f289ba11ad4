package megabyte.tdm.downloadmanager;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.File;
import java.util.Calendar;

import megabyte.tdm.downloadmanager.pojo.DownloadItem;
import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.ui.NetworkState;

/** The conditions under which downloads wait, from the network state and the download settings. */
public final class DownloadConditions {
    private static final int LOW_BATTERY_PERCENT = 15;

    /** The waiting reason that holds now, or 0 when a download may run. */
    public static int check() {
        // The checks run in order (connection, battery, schedule, storage), and only the first
        // reason that holds is returned.
        if (!NetworkState.isDownloadConnectionAvailable()) {
            return DownloadItem.REASON_WAITING_FOR_CONNECTION;
        } else if (AppSettings.isPauseOnLowBattery() && isBatteryLow()) {
            return DownloadItem.REASON_BATTERY_LOW;
        } else if (AppSettings.isDownloadScheduleEnabled() && !isInSchedule()) {
            return DownloadItem.REASON_SCHEDULE;
        }
        File dir = new File(AppSettings.getDownloadDirectory());
        // A missing directory is created here. One that cannot be created or written counts as no
        // storage access.
        if (!(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
            return DownloadItem.REASON_NO_STORAGE_ACCESS;
        }
        return 0;
    }

    /** Low while not charging and at or below LOW_BATTERY_PERCENT. */
    private static boolean isBatteryLow() {
        Intent battery = DownloadListModel.context().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Passing a null receiver returns the sticky battery intent. No intent, or a charger of
        // any kind, counts as not low.
        if (battery == null || battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
            return false;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level 30 on a scale of 200 is 15 percent, so the battery is low. A missing level of -1
        // is never low.
        return level >= 0 && scale > 0 && level * 100 / scale <= LOW_BATTERY_PERCENT;
    }

    /** Start and end are minutes of the day; a window past midnight wraps around. */
    private static boolean isInSchedule() {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = AppSettings.getDownloadScheduleStart();
        int end = AppSettings.getDownloadScheduleEnd();
        // Both ends count as inside. Start 1320 and end 360 (22:00 to 06:00) wrap past midnight:
        // 1400 and 100 are inside, 720 is not.
        return start <= end ? minute >= start && minute <= end : minute >= start || minute <= end;
    }
}
