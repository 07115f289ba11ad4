/*
 * Holds one download's fixed identity and the mutable state that the download thread writes and
 * other threads read. The status codes are distinct powers of two. Reasons 3001 to 3004 mark an
 * item that is failed only while it waits on a condition. The is and has queries read status and
 * reason together through failedWith.
 */
package megabyte.tdm.downloadmanager.pojo;

/** One plain download; the engine's thread updates it, so changing fields are volatile. */
public final class DownloadItem {
    public static final int STATUS_PENDING = 1, STATUS_RUNNING = 2, STATUS_PAUSED = 4, STATUS_SUCCESSFUL = 8,
            STATUS_FAILED = 16;
    public static final int REASON_UNKNOWN = 1000, REASON_FILE_ERROR = 1001, REASON_UNHANDLED_HTTP_CODE = 1002,
            REASON_HTTP_DATA_ERROR = 1004, REASON_TOO_MANY_REDIRECTS = 1005, REASON_INSUFFICIENT_SPACE = 1006,
            REASON_CANNOT_RESUME = 1008, REASON_FILE_ALREADY_EXISTS = 1009, REASON_TIMEOUT = 2000,
            REASON_LOCAL_FILE_DELETED = 2001, REASON_REMOTE_FILE_REMOVED = 2002, REASON_REMOTE_FILE_CHANGED = 2003,
            REASON_CONNECTION_LOST = 2004;
    /** Waiting conditions: failed with one of these until the condition clears. */
    public static final int REASON_WAITING_FOR_CONNECTION = 3001, REASON_BATTERY_LOW = 3002, REASON_SCHEDULE = 3003,
            REASON_NO_STORAGE_ACCESS = 3004;

    private final long id;
    private final String name;
    private final String url;
    /**
     * A new item starts pending with reason 0 and a total of -1.
     */
    private volatile int status = STATUS_PENDING;
    private volatile int reason;
    private volatile long downloadedBytes;
    private volatile long totalBytes = -1;
    private volatile long speed;
    private volatile boolean acceptRanges;

    public DownloadItem(long id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public int getReason() {
        return reason;
    }

    public void setStatus(int status, int reason) {
        // The reason is written before the volatile status, so a thread that reads the new status
        // and then the reason sees the new reason.
        this.reason = reason;
        this.status = status;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    /** -1 while unknown. */
    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /** Bytes per second. */
    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public boolean isAcceptRanges() {
        return acceptRanges;
    }

    public void setAcceptRanges(boolean acceptRanges) {
        this.acceptRanges = acceptRanges;
    }

    public boolean isSizeUnknown() {
        // Any negative total counts as unknown, not only -1.
        return totalBytes < 0;
    }

    public boolean isQueued() {
        return status == STATUS_PENDING;
    }

    public boolean isRunning() {
        return status == STATUS_RUNNING;
    }

    /**
     * Same test as isRunning.
     */
    public boolean isDownloading() {
        return status == STATUS_RUNNING;
    }

    public boolean isPaused() {
        return status == STATUS_PAUSED;
    }

    public boolean isSuccessful() {
        return status == STATUS_SUCCESSFUL;
    }

    public boolean isFailed() {
        return status == STATUS_FAILED;
    }

    private boolean failedWith(int... reasons) {
        for (int r : reasons) {
            // True only for a failed item whose reason is one of those listed; any other status
            // gives false whatever the reason holds, and so does an empty list.
            if (status == STATUS_FAILED && reason == r) {
                return true;
            }
        }
        return false;
    }

    public boolean isWaitingForConnection() {
        return failedWith(REASON_WAITING_FOR_CONNECTION);
    }

    public boolean isConnectionDownError() {
        // Alias of isWaitingForConnection, as isLowBatteryError is of isBatteryLow.
        return isWaitingForConnection();
    }

    public boolean isBatteryLow() {
        return failedWith(REASON_BATTERY_LOW);
    }

    public boolean isLowBatteryError() {
        return isBatteryLow();
    }

    public boolean isWaitingForSchedule() {
        return failedWith(REASON_SCHEDULE);
    }

    public boolean hasNoStorageAccess() {
        return failedWith(REASON_NO_STORAGE_ACCESS);
    }

    /** The link itself is at fault: starting over fails the same way. */
    public boolean hasLinkError() {
        return failedWith(REASON_UNHANDLED_HTTP_CODE, REASON_TOO_MANY_REDIRECTS, REASON_REMOTE_FILE_REMOVED);
    }

    public boolean hasStorageError() {
        return failedWith(REASON_INSUFFICIENT_SPACE);
    }

    public boolean hasFileError() {
        // A write error and a refusal to overwrite an existing name both count as file errors.
        return failedWith(REASON_FILE_ERROR, REASON_FILE_ALREADY_EXISTS);
    }
}
