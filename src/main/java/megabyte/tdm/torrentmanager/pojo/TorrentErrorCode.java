/*
 * Pairs a category with a code so the screens can tell the library's errors apart from conditions
 * the app raises itself. Library values are kept as given, and the checks below test both fields,
 * so a code of 1 in a library category is never read as a lost connection.
 */
package megabyte.tdm.torrentmanager.pojo;

/** An error as category and code; category 100 holds the conditions the app itself raises. */
public final class TorrentErrorCode {
    public static final int MISC_CATEGORY = 100;
    public static final int MISC_CONNECTION_DOWN = 1;
    public static final int MISC_LOW_BATTERY = 2;

    private final int errorCategory;
    private final int errorCode;

    public TorrentErrorCode(int errorCategory, int errorCode) {
        this.errorCategory = errorCategory;
        this.errorCode = errorCode;
    }

    public final int getErrorCategory() {
        return errorCategory;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final boolean isMiscErrorCategory() {
        return errorCategory == MISC_CATEGORY;
    }

    public final boolean isConnectionDownError() {
        return isMiscErrorCategory() && errorCode == MISC_CONNECTION_DOWN;
    }

    public final boolean isLowBatteryError() {
        return isMiscErrorCategory() && errorCode == MISC_LOW_BATTERY;
    }
}
