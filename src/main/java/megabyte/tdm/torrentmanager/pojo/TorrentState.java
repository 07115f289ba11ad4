/*
 * The states a torrent snapshot can show; ERROR also covers held downloads.
 */
package megabyte.tdm.torrentmanager.pojo;

public enum TorrentState {
    CHECKING_FILES,
    DOWNLOADING_METADATA,
    DOWNLOADING,
    PAUSED,
    FINISHED,
    SEEDING,
    ALLOCATING,
    UPLOAD_MODE,
    ERROR
}
