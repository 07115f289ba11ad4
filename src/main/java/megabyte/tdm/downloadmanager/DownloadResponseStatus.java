package megabyte.tdm.downloadmanager;

/** Outcome carried by a download response broadcast under "RESP_STATUS_PARAM". */
public enum DownloadResponseStatus {
    /**
     * The only status DownloadTask sends, always with DOWNLOAD_STATE_RESP.
     */
    OK,
    NOK,
    PAUSE_NOT_SUPPORTED
}
