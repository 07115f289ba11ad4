package megabyte.tdm.ui;

import android.content.res.Resources;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.torrentmanager.TorrentErrorMessages;
import megabyte.tdm.torrentmanager.pojo.Torrent;

import vdd.tordw.R;

/**
 * Labels are read once from application resources, so a locale change needs a process restart to
 * show.
 */
public final class TorrentStateFormatter {
    private static final String allocatingLabel;
    private static final String checkingFilesLabel;
    private static final String downloadingLabel;
    private static final String downloadingMetadataLabel;
    private static final String errorLabel;
    private static final TorrentErrorMessages errorFormatter;
    private static final String finishedLabel;
    private static final String pausedLabel;
    private static final String seedingLabel;
    private static final String uploadModeLabel;

    static {
        Resources r = DownloadManagerApplication.getInstance().getResources();
        checkingFilesLabel = r.getString(R.string.torrentStateCheckingFiles);
        downloadingMetadataLabel = r.getString(R.string.torrentStateDownloadingMetadata);
        downloadingLabel = r.getString(R.string.torrentStateDownloading);
        pausedLabel = r.getString(R.string.torrentStatePaused);
        finishedLabel = r.getString(R.string.torrentStateFinished);
        seedingLabel = r.getString(R.string.torrentStateSeeding);
        allocatingLabel = r.getString(R.string.torrentStateAllocating);
        errorLabel = r.getString(R.string.torrentStateError);
        uploadModeLabel = r.getString(R.string.torrentStateUploadMode);
        errorFormatter = new TorrentErrorMessages(DownloadManagerApplication.getInstance().getResources());
    }

    public static String formatProgress(Torrent torrent) {
        return FormatUtils.formatProgress(torrent.getDownloaded(), torrent.getSize());
    }

    /**
     * Empty unless the torrent is downloading with a positive speed, so stalled or idle rows show
     * no speed text.
     */
    public static String formatDownloadSpeed(Torrent torrent) {
        String s = "";

        if (torrent.isDownloading() && torrent.getDownloadSpeed() > 0) {
            s = FormatUtils.formatSpeed(torrent.getDownloadSpeed());
        }

        return s;
    }

    /**
     * Empty unless the torrent is uploading with a positive speed.
     */
    public static String formatUploadSpeed(Torrent torrent) {
        String s = "";

        if (torrent.isUploading() && torrent.getUploadSpeed() > 0) {
            s = FormatUtils.formatSpeed(torrent.getUploadSpeed());
        }

        return s;
    }

    /**
     * Every state without an explicit case, ERROR included, is shown as an error message.
     */
    public static String formatState(Torrent torrent) {
        String state = "";

        switch (torrent.getState()) {
            case CHECKING_FILES:
                state = checkingFilesLabel;
                break;
            case DOWNLOADING_METADATA:
                state = downloadingMetadataLabel;
                break;
            case DOWNLOADING:
                state = downloadingLabel;
                break;
            case PAUSED:
                state = pausedLabel;
                break;
            case FINISHED:
                state = finishedLabel;
                break;
            case SEEDING:
                state = seedingLabel;
                break;
            case ALLOCATING:
                state = allocatingLabel;
                break;
            case UPLOAD_MODE:
                state = uploadModeLabel;
                break;
            default:
                // Misc errors show only the message; other categories show the error label with
                // the message in parentheses, e.g. "Error (disk full)".
                if (torrent.getError().isMiscErrorCategory())
                    state = String.format("%s", errorFormatter.getErrorMessage(torrent.getError()));
                else
                    state = String.format("%s (%s)", errorLabel, errorFormatter.getErrorMessage(torrent.getError()));
                break;
        }

        return state;
    }

    /**
     * Starts as the running color, but every path through the switch overwrites it.
     */
    public static int getStateColor(Torrent torrent) {
        int color = R.color.downloadRunningStateColor;

        switch (torrent.getState()) {
            case PAUSED:
                color = R.color.downloadPausedStateColor;
                break;
            case FINISHED:
            case SEEDING:
            case UPLOAD_MODE:
                color = R.color.downloadFinishedStateColor;
                break;
            case ERROR:
                color = R.color.downloadErrorStateColor;
                break;
            case CHECKING_FILES:
            case DOWNLOADING_METADATA:
            case DOWNLOADING:
            case ALLOCATING:
                color = R.color.downloadRunningStateColor;
                break;
            // Only states without an explicit case reach the neutral color.
            default:
                color = R.color.downloadOtherStateColor;
                break;
        }

        return color;
    }
}
