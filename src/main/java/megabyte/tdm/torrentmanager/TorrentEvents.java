/*
 * Names and sends the broadcasts that tell the app's screens about torrents. Each action is the
 * package prefix plus one word, and every broadcast carries the info hash as its extra.
 */
package megabyte.tdm.torrentmanager;

import android.content.Context;
import android.content.Intent;

import megabyte.tdm.DownloadManagerApplication;

/** Broadcasts: START_ACTION when a torrent is added, an EVENT_ACTION per change ("TORRENT_ID_PARAM"). */
public final class TorrentEvents {
    private static final String PREFIX = "megabyte.tdm.torrentmanager.";

    public static final String START_ACTION = PREFIX + "START";
    public static final String EVENT_ACTION_1 = PREFIX + "ADDED";
    public static final String EVENT_ACTION_2 = PREFIX + "METADATA_RECEIVED";
    public static final String EVENT_ACTION_3 = PREFIX + "STATE_CHANGED";
    public static final String EVENT_ACTION_4 = PREFIX + "PAUSED";
    public static final String EVENT_ACTION_5 = PREFIX + "RESUMED";
    public static final String EVENT_ACTION_6 = PREFIX + "FINISHED";
    public static final String EVENT_ACTION_7 = PREFIX + "REMOVED";

    private TorrentEvents() {
    }

    /** The action of the library's alert 1-7. */
    static String getEventAction(int alert) {
        // The library's alert number picks the action by position: 1 gives ADDED and 7 gives
        // REMOVED, so the alert must be from 1 to 7.
        return new String[] {EVENT_ACTION_1, EVENT_ACTION_2, EVENT_ACTION_3, EVENT_ACTION_4,
                EVENT_ACTION_5, EVENT_ACTION_6, EVENT_ACTION_7}[alert - 1];
    }

    static void send(String action, String torrentId) {
        Context context = DownloadManagerApplication.getInstance();
        // setPackage limits delivery to this app's own receivers.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                .putExtra("TORRENT_ID_PARAM", torrentId));
    }
}
