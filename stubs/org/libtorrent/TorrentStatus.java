/*
 * Part of the stand-in for the native libtorrent library behind the app's TorrentManagerJni: one
 * torrent's state. Without network there are no peers, so counts, rates and totals stay 0.
 */
package org.libtorrent;

public final class TorrentStatus {
    public static final int CHECKING_FILES = 1;
    public static final int DOWNLOADING_METADATA = 2;
    public static final int DOWNLOADING = 3;
    public static final int FINISHED = 4;
    public static final int SEEDING = 5;

    public final String infoHash;
    /** The metadata's name, else the magnet link's "dn", else null. */
    public final String name;
    public final String savePath;
    public final int state;
    public final boolean paused;
    /** Category 0: no error. */
    public final int errorCategory;
    public final int errorCode;
    /** Bytes of the files with a priority above 0, and those verified. */
    public final long totalWanted;
    public final long totalWantedDone;
    public final int downloadRate = 0;
    public final int uploadRate = 0;
    public final int numSeeds = 0;
    public final int listSeeds = 0;
    public final int numPeers = 0;
    public final int listPeers = 0;
    public final long allTimeDownload = 0;
    public final long allTimeUpload = 0;

    TorrentStatus(String infoHash, String name, String savePath, int state, boolean paused,
                  int errorCategory, int errorCode, long totalWanted, long totalWantedDone) {
        this.infoHash = infoHash;
        this.name = name;
        this.savePath = savePath;
        this.state = state;
        this.paused = paused;
        this.errorCategory = errorCategory;
        this.errorCode = errorCode;
        this.totalWanted = totalWanted;
        this.totalWantedDone = totalWantedDone;
    }
}
