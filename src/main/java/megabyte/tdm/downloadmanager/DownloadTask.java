/*
 * Runs one download on a dedicated thread. run first polls DownloadConditions once a second,
 * recording the blocking reason on the item. It then calls download, which opens the connection
 * through connect, judges the response against the resume state and streams the body into the file
 * while updating the item's byte count, speed and progress notification. The stopped flag is set
 * by stop and tested under the task's lock in write and setStatus, so a stopped task no longer
 * touches the file or the item. Every exit from run ends with DownloadListModel.finished.
 */
package megabyte.tdm.downloadmanager;

import android.app.NotificationManager;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import megabyte.tdm.downloadmanager.notification.DownloadFinishNotificationBuilder;
import megabyte.tdm.downloadmanager.notification.DownloadProgressNotificationBuilder;
import megabyte.tdm.downloadmanager.pojo.DownloadItem;

/** One download on its own thread: waits out DownloadConditions, then fetches the URL (with Range when resuming). */
final class DownloadTask implements Runnable {
    private static final int MAX_REDIRECTS = 5;
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    final DownloadItem item;
    private final boolean resume;
    private final Thread thread;
    /**
     * Set by stop and read by the download thread; write and setStatus test it while holding the
     * task's lock.
     */
    private volatile boolean stopped;
    private volatile HttpURLConnection connection;
    /**
     * Created by write on the first chunk, so a download that fails or stops before any data
     * arrives never opens the file.
     */
    private FileOutputStream out;

    DownloadTask(DownloadItem item, boolean resume) {
        this.item = item;
        this.resume = resume;
        this.thread = new Thread(this, "download-" + item.getId());
    }

    void start() {
        thread.start();
    }

    /** After this the task neither writes the file nor changes the item; its thread ends at its next read. */
    void stop() {
        // Taking the lock waits for a write or setStatus already in progress, so once this block
        // ends no later write or status change can land.
        synchronized (this) {
            stopped = true;
        }
        thread.interrupt();
        cancelNotification(item);
    }

    @Override
    public void run() {
        try {
            if (waitForConditions()) {
                download();
            }
        } catch (InterruptedException e) { // stopped while waiting
        } finally {
            // Runs on every exit, including a stop while waiting, so the model always learns the
            // task is over.
            DownloadListModel.finished(this);
        }
    }

    private boolean waitForConditions() throws InterruptedException {
        int waiting;
        // check gives 0 when nothing blocks; any other code is stored with STATUS_FAILED, and only
        // when it changes, so a long wait does not broadcast every second.
        while ((waiting = DownloadConditions.check()) != 0) {
            if (item.getReason() != waiting) {
                setStatus(DownloadItem.STATUS_FAILED, waiting);
            }
            Thread.sleep(1000);
        }
        // Once the conditions clear, any failed item, whether it was waiting or failed earlier,
        // goes back to pending.
        if (item.isFailed()) {
            setStatus(DownloadItem.STATUS_PENDING, 0);
        }
        return !stopped;
    }

    private void download() {
        File file = DownloadListModel.getFile(item);
        long offset = resume ? item.getDownloadedBytes() : 0;
        if (offset > 0 && !file.isFile()) {
            fail(DownloadItem.REASON_LOCAL_FILE_DELETED);
            return;
        } else if (offset > 0) {
            // The file on disk decides where to continue: a stored count of 4000 with a 3500-byte
            // file requests "bytes=3500-".
            offset = file.length();
        } else if (file.exists()) {
            fail(DownloadItem.REASON_FILE_ALREADY_EXISTS);
            return;
        }

        // Lets the IOException handler tell a file failure, flagged around each write, from a
        // network one.
        boolean writing = false;
        try {
            HttpURLConnection c = connect(offset);
            if (c == null) {
                fail(DownloadItem.REASON_TOO_MANY_REDIRECTS);
                return;
            }
            int code = c.getResponseCode();
            long total = rangeTotal(c.getHeaderField("Content-Range"));
            if (offset > 0 && (code == HttpURLConnection.HTTP_NOT_FOUND || code == HttpURLConnection.HTTP_GONE)) {
                fail(DownloadItem.REASON_REMOTE_FILE_REMOVED);
                return;
            } else if (offset > 0 && code == HttpURLConnection.HTTP_OK) {
                fail(DownloadItem.REASON_CANNOT_RESUME);
                return;
            } else if (offset > 0 && code == HttpURLConnection.HTTP_PARTIAL && !item.isSizeUnknown() && total != item.getTotalBytes()) {
                fail(DownloadItem.REASON_REMOTE_FILE_CHANGED);
                return;
            } else if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail(DownloadItem.REASON_UNHANDLED_HTTP_CODE);
                return;
            }
            long length = c.getContentLengthLong();
            // Otherwise the total is offset plus body length: 3500 plus 1500 gives 5000. With no
            // Content-Length the total is -1.
            if (code == HttpURLConnection.HTTP_OK || total < 0) {
                total = length < 0 ? -1 : offset + length;
            }
            item.setTotalBytes(total);
            item.setAcceptRanges(code == HttpURLConnection.HTTP_PARTIAL || "bytes".equalsIgnoreCase(c.getHeaderField("Accept-Ranges")));
            // Only the bytes still to come need room: a total of 5000 at offset 3500 needs 1500
            // free; an unknown total skips the check.
            if (total > 0 && file.getAbsoluteFile().getParentFile().getUsableSpace() < total - offset) {
                fail(DownloadItem.REASON_INSUFFICIENT_SPACE);
                return;
            }

            InputStream in = c.getInputStream();
            setStatus(DownloadItem.STATUS_RUNNING, 0);
            long done = offset;
            long windowStart = System.currentTimeMillis();
            long windowBytes = 0;
            byte[] buffer = new byte[16384];
            int n;
            notifyProgress();
            while ((n = in.read(buffer)) != -1) {
                writing = true;
                if (!write(file, offset > 0, buffer, n, done + n)) {
                    return;
                }
                writing = false;
                done += n;
                windowBytes += n;
                long now = System.currentTimeMillis();
                // Speed is averaged over windows of at least a second: 300000 bytes in 1500 ms
                // gives 200000 bytes per second. The notification refreshes at the same pace.
                if (now - windowStart >= 1000) {
                    item.setSpeed(windowBytes * 1000 / (now - windowStart));
                    windowStart = now;
                    windowBytes = 0;
                    notifyProgress();
                }
            }
            writing = true;
            // A zero-byte write still creates the file for an empty body and checks once more for
            // a stop.
            if (!write(file, offset > 0, buffer, 0, done)) {
                return;
            }
            out.close();
            // A body shorter than a known total, such as 4000 of 5000 bytes, ends as a data error.
            if (total >= 0 && done < total) {
                fail(DownloadItem.REASON_HTTP_DATA_ERROR);
                return;
            }
            item.setSpeed(0);
            if (setStatus(DownloadItem.STATUS_SUCCESSFUL, 0)) {
                notificationManager().notify((int) item.getId(), new DownloadFinishNotificationBuilder(context())
                        .setTitle(item.getName()).setAppStartView("SHOW_FILE_MANAGER_VIEW_PARAM").build());
            }
        } catch (SocketTimeoutException e) {
            fail(DownloadItem.REASON_TIMEOUT);
        } catch (IOException e) {
            fail(writing ? DownloadItem.REASON_FILE_ERROR : DownloadItem.REASON_CONNECTION_LOST);
        } catch (RuntimeException e) {
            fail(DownloadItem.REASON_UNKNOWN);
        } finally {
            close(out);
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /** Creates the file at the first bytes and counts them; false once the task is stopped. */
    private synchronized boolean write(File file, boolean append, byte[] buffer, int count, long done)
            throws IOException {
        // Under the lock, a chunk and its count are either both recorded or, after a stop, neither
        // is.
        if (stopped) {
            return false;
        }
        if (out == null) {
            out = new FileOutputStream(file, append);
        }
        out.write(buffer, 0, count);
        item.setDownloadedBytes(done);
        return true;
    }

    /** Follows redirects itself to bound them; null when there are too many. */
    private HttpURLConnection connect(long offset) throws IOException {
        // Each hop's connection goes into the field for the final disconnect, and Range is sent
        // again on every hop. A stop between hops throws, and setStatus then drops the resulting
        // failure.
        URL url = new URL(item.getUrl());
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            connection = c;
            if (stopped) {
                throw new IOException("stopped");
            }
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(CONNECT_TIMEOUT_MS);
            c.setReadTimeout(READ_TIMEOUT_MS);
            if (offset > 0) {
                c.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = c.getResponseCode();
            String location = c.getHeaderField("Location");
            // Codes outside 300 to 308, a 304, or a redirect without Location end the loop; a
            // relative Location is resolved against the current URL.
            if (code < 300 || code > 308 || code == HttpURLConnection.HTTP_NOT_MODIFIED || location == null) {
                return c;
            }
            c.disconnect();
            url = new URL(url, location);
        }
        return null;
    }

    /** The total size from "bytes a-b/total", or -1. */
    private static long rangeTotal(String contentRange) {
        // "bytes 0-99/500" gives 500; a missing header, or a total of "*" that fails to parse,
        // gives -1.
        int slash = contentRange == null ? -1 : contentRange.lastIndexOf('/');
        try {
            return slash < 0 ? -1 : Long.parseLong(contentRange.substring(slash + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void fail(int reason) {
        item.setSpeed(0);
        setStatus(DownloadItem.STATUS_FAILED, reason);
    }

    /** Changes the item and tells the page, unless stopped. */
    private boolean setStatus(int status, int reason) {
        // Shares the lock with stop, so no status lands after a stop.
        synchronized (this) {
            if (stopped) {
                return false;
            }
            item.setStatus(status, reason);
        }
        // Any state but running removes the progress notification; the finish notification is
        // posted after this call and survives.
        if (status != DownloadItem.STATUS_RUNNING) {
            cancelNotification(item);
        }
        DownloadListModel.respond(DownloadResponseType.DOWNLOAD_STATE_RESP, DownloadResponseStatus.OK);
        return true;
    }

    private void notifyProgress() {
        long total = item.getTotalBytes();
        // 2500 of 10000 bytes gives 25; an unknown total shows 0 with a pending bar.
        int percent = total > 0 ? (int) (item.getDownloadedBytes() * 100 / total) : 0;
        notificationManager().notify((int) item.getId(), new DownloadProgressNotificationBuilder(context())
                .setTitle(item.getName()).setPercent(percent).setPending(total < 0).build());
    }

    static void cancelNotification(DownloadItem item) {
        notificationManager().cancel((int) item.getId());
    }

    private static Context context() {
        return DownloadListModel.context();
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void close(FileOutputStream out) {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) { // nothing left to save
        }
    }
}
