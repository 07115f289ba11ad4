package megabyte.tdm.downloadmanager;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.downloadmanager.pojo.DownloadItem;
import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.ui.FileUtils;
import megabyte.tdm.ui.UrlUtils;

/** The plain downloads; all instances share one list. Each request is answered by a response broadcast. */
public final class DownloadListModel {
    /**
     * Static, so every instance sees the same downloads. All access locks the list itself.
     */
    private static final List<DownloadItem> downloads = new ArrayList<DownloadItem>();
    /**
     * One live task per download id. Steps that stop or start a task lock this map, so two such
     * changes never interleave.
     */
    private static final Map<Long, DownloadTask> tasks = new ConcurrentHashMap<Long, DownloadTask>();
    private static long nextId = 1;

    /** A fresh list the caller may sort; the items are the live ones. */
    public List getDownloads() {
        synchronized (downloads) {
            return new ArrayList<DownloadItem>(downloads);
        }
    }

    /** The file name comes from the URL. */
    public void addDownload(String url) {
        addNamedDownload(FileUtils.getDisplayName(UrlUtils.getFileName(url)), url);
    }

    public void addNamedDownload(String name, String url) {
        DownloadItem item;
        synchronized (downloads) {
            // Ids are taken under the list's lock, so each one is unique and higher than the last.
            item = new DownloadItem(nextId++, name, url);
            downloads.add(item);
        }
        // Started before the broadcasts, so listeners already see the item as pending.
        start(item, false);
        DownloadEvents.sendStart(context());
        respond(DownloadResponseType.ADD_DOWNLOAD_RESP, DownloadResponseStatus.OK);
    }

    /** Only a download whose server takes ranges can be paused once bytes flow. */
    public void pauseDownload(DownloadItem item) {
        DownloadResponseStatus status;
        synchronized (tasks) {
            DownloadTask task = tasks.get(item.getId());
            // Only a queued, running or failed download that still has a task can be paused.
            if (task == null || !(item.isQueued() || item.isRunning() || item.isFailed())) {
                status = DownloadResponseStatus.NOK;
            } else if (item.isRunning() && !item.isAcceptRanges()) {
                status = DownloadResponseStatus.PAUSE_NOT_SUPPORTED;
            } else {
                stop(item);
                // once stopped the task changes nothing, so a download that just finished stays finished
                status = item.isSuccessful() ? DownloadResponseStatus.NOK : DownloadResponseStatus.OK;
                if (status == DownloadResponseStatus.OK) {
                    // The reason is set to 0, since a user pause has no waiting reason.
                    item.setSpeed(0);
                    item.setStatus(DownloadItem.STATUS_PAUSED, 0);
                }
            }
        }
        respond(DownloadResponseType.PAUSE_DOWNLOAD_RESP, status);
    }

    /** Continues a paused or failed download where its file ends. */
    public void resumeDownload(DownloadItem item) {
        // An item cancelled in the meantime is no longer in the list, so it is refused.
        boolean resumable = (item.isPaused() || item.isFailed()) && contains(item);
        if (resumable) {
            start(item, true);
        }
        respond(DownloadResponseType.RESUME_DOWNLOAD_RESP,
                resumable ? DownloadResponseStatus.OK : DownloadResponseStatus.NOK);
    }

    /** Drops what was downloaded and starts again from the first byte. */
    public void restartDownload(DownloadItem item) {
        boolean known = contains(item);
        if (known) {
            synchronized (tasks) {
                // The map's lock is held across stop, delete and start, so no other task change
                // runs between them. start takes the same lock again, which Java allows.
                stop(item);
                getFile(item).delete();
                start(item, false);
            }
        }
        respond(DownloadResponseType.RESTART_DOWNLOAD_RESP,
                known ? DownloadResponseStatus.OK : DownloadResponseStatus.NOK);
    }

    /** Removes the download from the list; an unfinished one loses its partial file. */
    public void cancelDownload(DownloadItem item) {
        synchronized (tasks) {
            // The task is stopped before the item leaves the list and its file is deleted.
            stop(item);
        }
        synchronized (downloads) {
            downloads.remove(item);
        }
        // A download that failed because its file already exists leaves that file alone.
        if (!item.isSuccessful() && !(item.isFailed() && item.getReason() == DownloadItem.REASON_FILE_ALREADY_EXISTS)) {
            getFile(item).delete();
        }
        // Runs for every cancel, including a finished download whose file is kept.
        DownloadTask.cancelNotification(item);
        respond(DownloadResponseType.CANCEL_DOWNLOAD_RESP, DownloadResponseStatus.OK);
    }

    /**
     * The path follows the current download directory setting.
     */
    static File getFile(DownloadItem item) {
        return new File(AppSettings.getDownloadDirectory(), item.getName());
    }

    static Context context() {
        return DownloadManagerApplication.getInstance();
    }

    static void respond(DownloadResponseType type, DownloadResponseStatus status) {
        DownloadEvents.sendResponse(context(), type, status);
    }

    static void finished(DownloadTask task) {
        // Removes the entry only while it still maps to this task, so an old task finishing after
        // a restart does not drop its replacement.
        tasks.remove(task.item.getId(), task);
    }

    private static boolean contains(DownloadItem item) {
        synchronized (downloads) {
            return downloads.contains(item);
        }
    }

    private static void start(DownloadItem item, boolean resume) {
        synchronized (tasks) {
            // Any task already running for the item is stopped first, so a download never has two.
            stop(item);
            if (!resume) {
                // A fresh start resets the counters, with -1 marking the total as unknown. A
                // resume keeps them.
                item.setDownloadedBytes(0);
                item.setTotalBytes(-1);
            }
            item.setSpeed(0);
            item.setStatus(DownloadItem.STATUS_PENDING, 0);
            DownloadTask task = new DownloadTask(item, resume);
            // Put in the map before it starts, so a task that finishes at once still finds and
            // removes its own entry.
            tasks.put(item.getId(), task);
            task.start();
        }
    }

    private static void stop(DownloadItem item) {
        // Taken out of the map before it is stopped, so a finished() call from that task removes
        // nothing.
        DownloadTask task = tasks.remove(item.getId());
        if (task != null) {
            task.stop();
        }
    }
}
