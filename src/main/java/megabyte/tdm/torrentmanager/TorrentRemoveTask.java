package megabyte.tdm.torrentmanager;

import megabyte.tdm.db.DatabaseAccess;
import megabyte.tdm.db.dao.TorrentRemoveOperation;
import megabyte.tdm.torrentmanager.pojo.TorrentId;

/**
 * Removes one torrent (with its files if asked), then the stored operation.
 */
final class TorrentRemoveTask implements Runnable {
    private final TorrentRemoveQueue queue;
    private final TorrentRemoveOperation operation;

    TorrentRemoveTask(TorrentRemoveQueue queue, TorrentRemoveOperation operation) {
        this.queue = queue;
        this.operation = operation;
    }

    @Override
    public final void run() {
        try {
            TorrentManagerJni.getInstance().remove(new TorrentId(operation.getTorrentId()), operation.isRemoveFiles());
            DatabaseAccess.getTorrentRemoveOperationDao().remove(operation);
        } finally {
            queue.done(operation);
        }
    }
}
