package megabyte.tdm.torrentmanager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import megabyte.tdm.db.DatabaseAccess;
import megabyte.tdm.db.dao.TorrentRemoveOperation;
import megabyte.tdm.torrentmanager.pojo.TorrentId;
import megabyte.tdm.settings.AppSettings;

/**
 * What the screens do to torrents. Constructing it makes sure the torrent session runs.
 */
public final class TorrentActions {
    private static final ExecutorService ADD_EXECUTOR = Executors.newSingleThreadExecutor();

    private final TorrentManagerJni torrentManager;

    public TorrentActions() {
        torrentManager = TorrentManagerJni.getInstance();
    }

    /**
     * Adds a magnet link, or the .torrent file an http(s), file or content link (or a path) leads
     * to, saving into the download directory. Runs in the background; START_ACTION tells when it
     * is added.
     */
    public final void addTorrent(String url) {
        ADD_EXECUTOR.execute(new AddTorrentTask(torrentManager, url, AppSettings.getDownloadDirectory()));
    }

    /**
     * Stored first, so a removal that is not carried out now is done at the next start.
     */
    public final void removeTorrent(TorrentId torrentId, boolean removeFiles) {
        TorrentRemoveOperation operation = new TorrentRemoveOperation(torrentId.toString(), removeFiles);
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
