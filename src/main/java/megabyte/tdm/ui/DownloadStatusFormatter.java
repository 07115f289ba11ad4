/*
 * Turns a DownloadItem into the text and color shown for it: size progress, speed, a status label
 * with a failure reason, and a color resource id. Every label is read from string resources once,
 * in static field initializers. The class therefore needs the application instance at first use,
 * and it keeps those strings for the life of the process, even if the locale changes afterwards.
 * The methods are independent and read the item's status, reason and flags without changing it.
 */
package megabyte.tdm.ui;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.downloadmanager.pojo.DownloadItem;

import vdd.tordw.R;

public final class DownloadStatusFormatter {
    /**
     * Resolved through getResourceString when the class is first loaded; an exception there
     * surfaces as a class initialization error.
     */
    private static final String batteryLowLabel = getResourceString(R.string.downloadErrorBatteryLow);
    private static final String cannotResumeError = getResourceString(R.string.downloadErrorCannotResume);
    private static final String connectionLostError = getResourceString(R.string.downloadErrorConnectionLost);
    private static final String externalStorageError = getResourceString(R.string.downloadErrorExternalStorageNotFound);
    private static final String failedLabel = getResourceString(R.string.downloadStateFailed);
    private static final String fileExistsError = getResourceString(R.string.downloadErrorFileAlreadyExists);
    private static final String httpDataError = getResourceString(R.string.downloadErrorHttpDataError);
    private static final String insufficientSpaceError = getResourceString(R.string.downloadErrorInsufficientSpace);
    private static final String localFileDeletedError = getResourceString(R.string.downloadErrorLocalFileDeleted);
    private static final String noStorageAccessLabel = getResourceString(R.string.downloadErrorNoStorageAccess);
    private static final String otherFileError = getResourceString(R.string.downloadErrorOtherFileError);
    private static final String pausedLabel = getResourceString(R.string.downloadStatePaused);
    private static final String pendingLabel = getResourceString(R.string.downloadStatePending);
    private static final String remoteFileChangedError = getResourceString(R.string.downloadErrorRemoteFileChanged);
    private static final String remoteFileRemovedError = getResourceString(R.string.downloadErrorRemoteFileRemoved);
    private static final String runningLabel = getResourceString(R.string.downloadStateRunning);
    private static final String scheduleLabel = getResourceString(R.string.downloadErrorSchedule);
    private static final String successfulLabel = getResourceString(R.string.downloadStateSuccessful);
    private static final String timeoutError = getResourceString(R.string.downloadErrorTimeout);
    private static final String tooManyRedirectsError = getResourceString(R.string.downloadErrorToManyRedirects);
    private static final String unhandledHttpCodeError = getResourceString(R.string.downloadErrorUnhandledHttpCode);
    private static final String unknownError = getResourceString(R.string.downloadErrorUnknown);
    private static final String waitingForConnectionLabel = getResourceString(R.string.downloadErrorWaitingForConnection);

    /**
     * With a known size this delegates to FormatUtils.formatProgress with downloaded and total
     * bytes. With an unknown size only the bytes so far are shown, as a value followed by the
     * suffix of the unit SizeFormatter picks for that same count.
     */
    public static String formatSizeProgress(DownloadItem downloadItem) {
        String sizeProgress;

        if (downloadItem.isSizeUnknown()) {
            long bytesSoFar = downloadItem.getDownloadedBytes();
            // The format just joins the two parts, with no space between the number and the
            // suffix.
            sizeProgress = String.format("%s%s", SizeFormatter.formatValue(bytesSoFar), SizeFormatter.getUnit(bytesSoFar).getSuffix());
        } else
            sizeProgress = FormatUtils.formatProgress(downloadItem.getDownloadedBytes(), downloadItem.getTotalBytes());

        return sizeProgress;
    }

    public static String formatSpeed(DownloadItem downloadItem) {
        // Returns an empty string unless the item is running with a positive speed, so paused,
        // finished or stalled items show no speed.
        if (downloadItem.isRunning() && downloadItem.getSpeed() > 0)
            return FormatUtils.formatSpeed(downloadItem.getSpeed());
        else
            return "";
    }

    /**
     * Waiting, battery, schedule and storage conditions take precedence over the failure reason
     * for any status other than pending, running, paused and successful.
     */
    public static String formatStatus(DownloadItem downloadItem) {
        // Example: an item with status running and 0 bytes downloaded skips the switch and gets
        // the pending label. The same item with 2048 bytes enters the switch and gets the running
        // label. A paused item enters the switch whatever its byte count.
        String status = "";

        // a running download that has not received any bytes yet is shown as pending
        if (!downloadItem.isRunning() || downloadItem.getDownloadedBytes() != 0)
            switch (downloadItem.getStatus()) {
                case DownloadItem.STATUS_PAUSED:
                    status = pausedLabel;
                    break;
                case DownloadItem.STATUS_PENDING:
                    status = pendingLabel;
                    break;
                case DownloadItem.STATUS_RUNNING:
                    status = runningLabel;
                    break;
                case DownloadItem.STATUS_SUCCESSFUL:
                    status = successfulLabel;
                    break;
                // Any status not matched above, including failed, comes here. The checks below run
                // in order and the first true flag wins, so an item that is both waiting for a
                // connection and low on battery shows the waiting label.
                default:
                    if (downloadItem.isWaitingForConnection()) {
                        status = waitingForConnectionLabel;
                        break;
                    } else if (downloadItem.isBatteryLow()) {
                        status = batteryLowLabel;
                        break;
                    } else if (downloadItem.isWaitingForSchedule()) {
                        status = scheduleLabel;
                        break;
                    } else if (downloadItem.hasNoStorageAccess()) {
                        status = noStorageAccessLabel;
                        break;
                    } else {
                        String errorMessage;

                        // failure reason codes
                        switch (downloadItem.getReason()) {
                            case DownloadItem.REASON_CANNOT_RESUME:
                                errorMessage = cannotResumeError;
                                break;
                            case DownloadItem.REASON_CONNECTION_LOST:
                                errorMessage = connectionLostError;
                                break;
                            case 1007:
                                errorMessage = externalStorageError;
                                break;
                            case DownloadItem.REASON_FILE_ALREADY_EXISTS:
                                errorMessage = fileExistsError;
                                break;
                            case DownloadItem.REASON_FILE_ERROR:
                                errorMessage = otherFileError;
                                break;
                            case DownloadItem.REASON_HTTP_DATA_ERROR:
                                errorMessage = httpDataError;
                                break;
                            case DownloadItem.REASON_INSUFFICIENT_SPACE:
                                errorMessage = insufficientSpaceError;
                                break;
                            case DownloadItem.REASON_LOCAL_FILE_DELETED:
                                errorMessage = localFileDeletedError;
                                break;
                            case DownloadItem.REASON_REMOTE_FILE_CHANGED:
                                errorMessage = remoteFileChangedError;
                                break;
                            case DownloadItem.REASON_REMOTE_FILE_REMOVED:
                                errorMessage = remoteFileRemovedError;
                                break;
                            case DownloadItem.REASON_TIMEOUT:
                                errorMessage = timeoutError;
                                break;
                            case DownloadItem.REASON_TOO_MANY_REDIRECTS:
                                errorMessage = tooManyRedirectsError;
                                break;
                            case DownloadItem.REASON_UNHANDLED_HTTP_CODE:
                                errorMessage = unhandledHttpCodeError;
                                break;
                            // Any reason code without its own case gets the unknown-error text.
                            default:
                                errorMessage = unknownError;
                                break;
                        }

                        // A timeout reason, for instance, yields the failed label, a space, and
                        // the timeout text in parentheses.
                        status = String.format("%s (%s)", failedLabel, errorMessage);
                        break;
                    }
            }
        else
            status = pendingLabel;

        return status;
    }

    /**
     * Used only by the static initializers above, and reads through the application singleton
     * rather than a passed context.
     */
    private static String getResourceString(int resourceId) {
        return DownloadManagerApplication.getInstance().getResources().getString(resourceId);
    }

    /**
     * Returns a color resource id, not a color value, so it has to be resolved through resources
     * to get the actual color.
     */
    public static int getStatusColor(DownloadItem downloadItem) {
        // Paused and pending fall through to the break and keep this initial paused color.
        int color = R.color.downloadPausedStateColor;

        switch (downloadItem.getStatus()) {
            case DownloadItem.STATUS_PAUSED:
            case DownloadItem.STATUS_PENDING:
                break;
            case DownloadItem.STATUS_RUNNING:
                color = R.color.downloadRunningStateColor;
                break;
            case DownloadItem.STATUS_SUCCESSFUL:
                color = R.color.downloadFinishedStateColor;
                break;
            // Failed has its own color here, while formatStatus handles it in its default branch
            // alongside the wait conditions.
            case DownloadItem.STATUS_FAILED:
                color = R.color.downloadErrorStateColor;
                break;
            // Statuses other than pending, running, paused, successful and failed get the neutral color.
            default:
                color = R.color.downloadOtherStateColor;
                break;
        }

        return color;
    }
}
