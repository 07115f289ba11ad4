package megabyte.tdm.downloadmanager;

/** What a download response broadcast answers; each has its own action in DownloadEvents. */
public enum DownloadResponseType {
    ADD_DOWNLOAD_RESP,
    PAUSE_DOWNLOAD_RESP,
    RESUME_DOWNLOAD_RESP,
    RESTART_DOWNLOAD_RESP,
    CANCEL_DOWNLOAD_RESP,
    /**
     * DownloadTask sends this after every status change it makes.
     */
    DOWNLOAD_STATE_RESP
}
