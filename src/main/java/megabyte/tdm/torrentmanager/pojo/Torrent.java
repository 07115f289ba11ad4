package megabyte.tdm.torrentmanager.pojo;

import org.libtorrent.TorrentStatus;

/** A snapshot of one torrent as the torrent library reported it; refreshes take new snapshots. */
public final class Torrent {
    private final TorrentId id;
    private final TorrentState state;
    private final TorrentErrorCode error;
    /**
     * The library's status object; the getters below read it directly, so the values are those of
     * this snapshot.
     */
    private final TorrentStatus status;

    public Torrent(TorrentId id, TorrentState state, TorrentErrorCode error, TorrentStatus status) {
        this.id = id;
        this.state = state;
        this.error = error;
        this.status = status;
    }

    public final TorrentId getId() {
        return id;
    }

    /** The metadata's name, or a magnet link's "dn"; empty when neither is known. */
    public final String getName() {
        return status.name == null ? "" : status.name;
    }

    /** The name, or the info hash while no name is known. */
    public final String getDispalyName() {
        // Never null as long as the id is not null; display-name sorting relies on this.
        return status.name == null ? id.toString() : status.name;
    }

    public final String getSavePath() {
        return status.savePath;
    }

    public final TorrentState getState() {
        return state;
    }

    public final TorrentErrorCode getError() {
        return error;
    }

    public final boolean hasErrorOccured() {
        // True both for library errors and for transfers held back by a download condition.
        return state == TorrentState.ERROR;
    }

    public final boolean isPaused() {
        // A paused torrent that has an error reports false, because ERROR wins over PAUSED.
        return state == TorrentState.PAUSED;
    }

    public final boolean isDownloading() {
        return state == TorrentState.DOWNLOADING;
    }

    public final boolean isUploading() {
        return state == TorrentState.SEEDING || state == TorrentState.UPLOAD_MODE;
    }

    public final boolean isFinished() {
        // A seeding torrent counts as both finished and uploading.
        return state == TorrentState.FINISHED || state == TorrentState.SEEDING;
    }

    /** Bytes of the files selected for download (priority above 0). */
    public final long getSize() {
        return status.totalWanted;
    }

    /** Verified bytes of those files. */
    public final long getDownloaded() {
        return status.totalWantedDone;
    }

    public final long getDownloadSpeed() {
        return status.downloadRate;
    }

    public final long getUploadSpeed() {
        return status.uploadRate;
    }

    public final long getSeeds() {
        return status.numSeeds;
    }

    public final long getTotalSeeds() {
        return status.listSeeds;
    }

    public final long getPeers() {
        return status.numPeers;
    }

    public final long getTotalPeers() {
        return status.listPeers;
    }

    public final long getTotalDownloaded() {
        return status.allTimeDownload;
    }

    public final long getTotalUploaded() {
        return status.allTimeUpload;
    }
}
