/*
 * Runs torrent removals one at a time on a single background thread, in the order they were
 * queued. Each operation is removed from the session first and only then deleted from the
 * database, so if the app stops in between, the stored row remains and can be queued again with
 * addAll.
 */
package megabyte.tdm.torrentmanager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import megabyte.tdm.db.DatabaseAccess;
import megabyte.tdm.db.dao.TorrentRemoveOperation;
import megabyte.tdm.torrentmanager.pojo.TorrentId;

/** Carries out stored torrent removals in the background, dropping each from the database when done. */
public final class TorrentRemoveQueue {
    private static TorrentRemoveQueue instance;

    /**
     * With a single thread, two removals never run at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized TorrentRemoveQueue getInstance() {
        if (instance == null) {
            instance = new TorrentRemoveQueue();
        }
        return instance;
    }

    public final void addAll(List<TorrentRemoveOperation> operations) {
        for (TorrentRemoveOperation operation : operations) {
            add(operation);
        }
    }

    public final void add(final TorrentRemoveOperation operation) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TorrentManagerJni.getInstance().remove(new TorrentId(operation.getTorrentId()), operation.isRemoveFiles());
                DatabaseAccess.getTorrentRemoveOperationDao().remove(operation);
            }
        });
    }
}
