package megabyte.tdm.downloadmanager.pojo;

/**
 * One plain download as the list shows it. The download engine updates it from its own thread,
 * so every changing field is volatile.
 */
public final class DownloadItem {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    public static final int REASON_UNKNOWN = 1000;
    public static final int REASON_FILE_ERROR = 1001;
    public static final int REASON_UNHANDLED_HTTP_CODE = 1002;
    public static final int REASON_HTTP_DATA_ERROR = 1004;
    public static final int REASON_TOO_MANY_REDIRECTS = 1005;
    public static final int REASON_INSUFFICIENT_SPACE = 1006;
    public static final int REASON_STORAGE_NOT_FOUND = 1007;
    public static final int REASON_CANNOT_RESUME = 1008;
    public static final int REASON_FILE_ALREADY_EXISTS = 1009;
    public static final int REASON_TIMEOUT = 2000;
    public static final int REASON_LOCAL_FILE_DELETED = 2001;
    public static final int REASON_REMOTE_FILE_REMOVED = 2002;
    public static final int REASON_REMOTE_FILE_CHANGED = 2003;
    public static final int REASON_CONNECTION_LOST = 2004;

    /** Waiting conditions: the download stays failed with one of these until the condition clears. */
    public static final int REASON_WAITING_FOR_CONNECTION = 3001;
    public static final int REASON_BATTERY_LOW = 3002;
    public static final int REASON_SCHEDULE = 3003;
    public static final int REASON_NO_STORAGE_ACCESS = 3004;

    private final long id;
    private final String name;
    private final String url;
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

    /** Sets both at once; reason 0 means none. */
    public void setStatus(int status, int reason) {
        this.reason = reason;
        this.status = status;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    /** -1 while the size is unknown. */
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
        return totalBytes < 0;
    }

    public boolean isQueued() {
        return status == STATUS_PENDING;
    }

    public boolean isRunning() {
        return status == STATUS_RUNNING;
    }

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

    private boolean failedWith(int failureReason) {
        return status == STATUS_FAILED && reason == failureReason;
    }

    public boolean isWaitingForConnection() {
        return failedWith(REASON_WAITING_FOR_CONNECTION);
    }

    public boolean isConnectionDownError() {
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

    /** The link itself is at fault, so starting over would fail the same way. */
    public boolean hasLinkError() {
        return failedWith(REASON_UNHANDLED_HTTP_CODE) || failedWith(REASON_TOO_MANY_REDIRECTS)
                || failedWith(REASON_REMOTE_FILE_REMOVED);
    }

    public boolean hasStorageError() {
        return failedWith(REASON_INSUFFICIENT_SPACE) || failedWith(REASON_STORAGE_NOT_FOUND);
    }

    public boolean hasFileError() {
        return failedWith(REASON_FILE_ERROR) || failedWith(REASON_FILE_ALREADY_EXISTS);
    }
}
