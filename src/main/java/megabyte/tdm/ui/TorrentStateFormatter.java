/*
 * Turns a Torrent into display strings and a color resource id: progress, download and upload
 * speed, and a localized state label with an error message for failed states. The labels and the
 * error message helper are built once in the static block. The application instance must therefore
 * exist when the class is first used, and the strings keep the locale in effect at that moment.
 */
package megabyte.tdm.ui;

import android.content.res.Resources;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.torrentmanager.TorrentErrorMessages;
import megabyte.tdm.torrentmanager.pojo.Torrent;

import vdd.tordw.R;

public final class TorrentStateFormatter {
    private static final String allocatingLabel;
    private static final String checkingFilesLabel;
    private static final String downloadingLabel;
    private static final String downloadingMetadataLabel;
    private static final String errorLabel;
    /**
     * Turns a torrent's error into text; it is used only in formatState's default branch.
     */
    private static final TorrentErrorMessages errorFormatter;
    private static final String finishedLabel;
    private static final String pausedLabel;
    private static final String seedingLabel;
    private static final String uploadModeLabel;

    static {
        Resources resources = DownloadManagerApplication.getInstance().getResources();
        checkingFilesLabel = resources.getString(R.string.torrentStateCheckingFiles);
        downloadingMetadataLabel = resources.getString(R.string.torrentStateDownloadingMetadata);
        downloadingLabel = resources.getString(R.string.torrentStateDownloading);
        pausedLabel = resources.getString(R.string.torrentStatePaused);
        finishedLabel = resources.getString(R.string.torrentStateFinished);
        seedingLabel = resources.getString(R.string.torrentStateSeeding);
        allocatingLabel = resources.getString(R.string.torrentStateAllocating);
        errorLabel = resources.getString(R.string.torrentStateError);
        uploadModeLabel = resources.getString(R.string.torrentStateUploadMode);
        errorFormatter = new TorrentErrorMessages(DownloadManagerApplication.getInstance().getResources());
    }

    public static String formatProgress(Torrent torrent) {
        // Uses FormatUtils.formatProgress just like the plain-download formatter, so both lists
        // show progress the same way.
        return FormatUtils.formatProgress(torrent.getDownloaded(), torrent.getSize());
    }

    public static String formatDownloadSpeed(Torrent torrent) {
        String speed = "";

        // Returns an empty string unless the torrent is downloading at a positive speed;
        // formatUploadSpeed applies the same rule to uploading.
        if (torrent.isDownloading() && torrent.getDownloadSpeed() > 0) {
            speed = FormatUtils.formatSpeed(torrent.getDownloadSpeed());
        }

        return speed;
    }

    public static String formatUploadSpeed(Torrent torrent) {
        String speed = "";

        if (torrent.isUploading() && torrent.getUploadSpeed() > 0) {
            speed = FormatUtils.formatSpeed(torrent.getUploadSpeed());
        }

        return speed;
    }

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
            // ERROR and any state without its own case land here. An error in the misc category
            // shows only its message, since the single %s format adds nothing. Any other error is
            // shown as the error label followed by the message in parentheses.
            default:
                if (torrent.getError().isMiscErrorCategory())
                    state = String.format("%s", errorFormatter.getErrorMessage(torrent.getError()));
                else
                    state = String.format("%s (%s)", errorLabel, errorFormatter.getErrorMessage(torrent.getError()));
                break;
        }

        return state;
    }

    public static int getStateColor(Torrent torrent) {
        // The initial running color is replaced in every branch below.
        int color = R.color.downloadRunningStateColor;

        switch (torrent.getState()) {
            case PAUSED:
                color = R.color.downloadPausedStateColor;
                break;
            case FINISHED:
            // Finished, seeding and upload mode all share the finished color.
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
            // Only states missing from the cases above get the neutral color; ERROR has its own
            // case here, unlike in formatState.
            default:
                color = R.color.downloadOtherStateColor;
                break;
        }

        return color;
    }
}
