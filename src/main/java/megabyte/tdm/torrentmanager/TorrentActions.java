package megabyte.tdm.torrentmanager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import megabyte.tdm.db.DatabaseAccess;
import megabyte.tdm.db.dao.TorrentRemoveOperation;
import megabyte.tdm.torrentmanager.pojo.TorrentId;
import megabyte.tdm.settings.AppSettings;

/** What the screens do to torrents; constructing it makes sure the torrent session runs. */
public final class TorrentActions {
    /**
     * One thread, so adds run one at a time, in request order, off the caller's thread.
     */
    private static final ExecutorService ADD_EXECUTOR = Executors.newSingleThreadExecutor();

    private final TorrentManagerJni torrentManager;

    public TorrentActions() {
        // The first call to getInstance creates the torrent session.
        torrentManager = TorrentManagerJni.getInstance();
    }

    /** A magnet link, or an http(s)/file/content link or path to a .torrent; into the download directory. */
    public final void addTorrent(String url) {
        // The directory is read when the add is requested, so a later change does not affect an
        // add already queued.
        ADD_EXECUTOR.execute(new AddTorrentTask(torrentManager, url, AppSettings.getDownloadDirectory()));
    }

    /** Stored first, so a removal not carried out now is done at the next start. */
    public final void removeTorrent(TorrentId torrentId, boolean removeFiles) {
        TorrentRemoveOperation operation = new TorrentRemoveOperation(torrentId.toString(), removeFiles);
        // The stored id is set on the operation before it is queued; the queue deletes the stored
        // entry once the removal is done.
        operation.setId(DatabaseAccess.getTorrentRemoveOperationDao().add(operation));
        TorrentRemoveQueue.getInstance().add(operation);
    }

    public final void pauseTorrent(TorrentId torrentId) {
        torrentManager.pause(torrentId);
    }

    public final void resumeTorrent(TorrentId torrentId) {
        torrentManager.resume(torrentId);
    }
}
