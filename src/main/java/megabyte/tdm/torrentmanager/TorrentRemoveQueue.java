package megabyte.tdm.torrentmanager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import megabyte.tdm.db.dao.TorrentRemoveOperation;

/**
 * Carries out stored torrent removals one by one in the background; each is dropped from the
 * database once done. An operation already waiting is not queued twice.
 */
public final class TorrentRemoveQueue {
    private static TorrentRemoveQueue instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<Long> pending = new HashSet<Long>();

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

    public final synchronized void add(TorrentRemoveOperation operation) {
        if (pending.add(operation.getId())) {
            executor.execute(new TorrentRemoveTask(this, operation));
        }
    }

    final synchronized void done(TorrentRemoveOperation operation) {
        pending.remove(operation.getId());
    }
}
