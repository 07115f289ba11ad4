/*
 * Names and sends the download engine's broadcasts, all limited to this app's package. Each
 * response action is the prefix plus a DownloadResponseType name, so getResponseType gets the type
 * back by stripping the prefix. An action without the prefix, or with an unknown name, makes
 * valueOf throw. A response carries its status name in RESP_STATUS_PARAM, and getResponseStatus
 * turns it back into the enum.
 */
package megabyte.tdm.downloadmanager;

import android.content.Context;
import android.content.Intent;

/** The engine's broadcasts: START_ACTION on add, one response action per DownloadResponseType. */
public final class DownloadEvents {
    private static final String PREFIX = "megabyte.tdm.downloadmanager.";

    public static final String START_ACTION = PREFIX + "START";
    /**
     * The enum is joined to the prefix through its toString, which must match the constant's name
     * for getResponseType to parse it.
     */
    public static final String RESPONSE_ACTION_1 = PREFIX + DownloadResponseType.ADD_DOWNLOAD_RESP;
    public static final String RESPONSE_ACTION_2 = PREFIX + DownloadResponseType.PAUSE_DOWNLOAD_RESP;
    public static final String RESPONSE_ACTION_3 = PREFIX + DownloadResponseType.RESUME_DOWNLOAD_RESP;
    public static final String RESPONSE_ACTION_4 = PREFIX + DownloadResponseType.RESTART_DOWNLOAD_RESP;
    public static final String RESPONSE_ACTION_5 = PREFIX + DownloadResponseType.CANCEL_DOWNLOAD_RESP;
    public static final String RESPONSE_ACTION_6 = PREFIX + DownloadResponseType.DOWNLOAD_STATE_RESP;

    public static DownloadResponseType getResponseType(String action) {
        return DownloadResponseType.valueOf(action.substring(PREFIX.length()));
    }

    public static DownloadResponseStatus getResponseStatus(String status) {
        return DownloadResponseStatus.valueOf(status);
    }

    static void sendStart(Context context) {
        context.sendBroadcast(new Intent(START_ACTION).setPackage(context.getPackageName()));
    }

    static void sendResponse(Context context, DownloadResponseType type, DownloadResponseStatus status) {
        // Built from the type the same way as the constants above, so receivers can register for
        // those constants.
        context.sendBroadcast(new Intent(PREFIX + type).setPackage(context.getPackageName())
                .putExtra("RESP_STATUS_PARAM", status.name()));
    }
}
