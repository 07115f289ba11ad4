/*
 * Wraps one torrent library session for the whole app and turns its data into the app's own types.
 * The session is built on the first getInstance() call and keeps its state under files/torrents.
 * It calls back onAlert, which rebroadcasts every alert through TorrentEvents and also posts a
 * notification when a torrent finishes. Reads build fresh snapshots: each Torrent pairs the
 * library's status with a state and an error, and the app's download conditions can turn an active
 * download into ERROR. Adding, pausing, resuming and removing are package-private and pass the
 * info hash as text.
 */
package megabyte.tdm.torrentmanager;

import android.app.NotificationManager;
import android.content.Context;

import org.libtorrent.PeerInfo;
import org.libtorrent.Session;
import org.libtorrent.TorrentInfo;
import org.libtorrent.TorrentStatus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.downloadmanager.DownloadConditions;
import megabyte.tdm.downloadmanager.pojo.DownloadItem;
import megabyte.tdm.downloadmanager.notification.DownloadFinishNotificationBuilder;
import megabyte.tdm.torrentmanager.pojo.Peer;
import megabyte.tdm.torrentmanager.pojo.Torrent;
import megabyte.tdm.torrentmanager.pojo.TorrentErrorCode;
import megabyte.tdm.torrentmanager.pojo.TorrentId;
import megabyte.tdm.torrentmanager.pojo.TorrentState;
import megabyte.tdm.torrentmanager.pojo.Tracker;

/** Bridge to the torrent library; alerts go out as TorrentEvents, a finish also as a notification. */
public final class TorrentManagerJni implements Session.Listener {
    /**
     * Indexed by the library's state number: 3 gives DOWNLOADING and 5 gives SEEDING.
     */
    private static final TorrentState[] STATES = {null, TorrentState.CHECKING_FILES,
            TorrentState.DOWNLOADING_METADATA, TorrentState.DOWNLOADING, TorrentState.FINISHED, TorrentState.SEEDING};

    private static TorrentManagerJni instance;

    private final Session session;

    private TorrentManagerJni() {
        File stateDir = new File(DownloadManagerApplication.getInstance().getFilesDir(), "torrents");
        session = new Session(stateDir, this);
    }

    /**
     * Synchronized so that simultaneous first calls still create only one session.
     */
    public static synchronized TorrentManagerJni getInstance() {
        if (instance == null) {
            instance = new TorrentManagerJni();
        }
        return instance;
    }

    @Override
    public final void onAlert(int alert, String infoHash) {
        // On a finish the status is read to get the notification's title; a torrent already gone
        // by then gets no notification but still gets the broadcast.
        if (alert == Session.ALERT_FINISHED) {
            TorrentStatus status = session.getStatus(infoHash);
            Context context = DownloadManagerApplication.getInstance();
            // The notification id comes from the info hash, so a torrent that finishes again
            // replaces its earlier notification.
            if (status != null) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(infoHash.hashCode(),
                        new DownloadFinishNotificationBuilder(context).setTitle(status.name)
                                .setAppStartView("SHOW_FILE_MANAGER_VIEW_PARAM").build());
            }
        }
        TorrentEvents.send(TorrentEvents.getEventAction(alert), infoHash);
    }

    final TorrentId addMagnet(String magnetUri, String savePath) throws IOException {
        return new TorrentId(session.addMagnet(magnetUri, savePath));
    }

    final TorrentId addTorrentFile(byte[] torrentFile, String savePath) throws IOException {
        return new TorrentId(session.addTorrent(torrentFile, savePath));
    }

    final void pause(TorrentId torrentId) {
        session.pause(torrentId.toString());
    }

    final void resume(TorrentId torrentId) {
        session.resume(torrentId.toString());
    }

    final void remove(TorrentId torrentId, boolean removeFiles) {
        session.remove(torrentId.toString(), removeFiles);
    }

    public final List<Torrent> getTorrents() {
        List<Torrent> torrents = new ArrayList<Torrent>();
        // Checked once per call, so every snapshot in the list sees the same condition.
        int waiting = waitingError();
        for (TorrentStatus status : session.getStatuses()) {
            torrents.add(toTorrent(status, waiting));
        }
        return torrents;
    }

    /** Null once removed. */
    public final Torrent getTorrent(TorrentId torrentId) {
        TorrentStatus status = session.getStatus(torrentId.toString());
        return status == null ? null : toTorrent(status, waitingError());
    }

    /** The misc error (1-4) of the download condition that holds transfers back now, or 0. */
    private static int waitingError() {
        int reason = DownloadConditions.check();
        // Waiting for a connection gives 1 and low battery gives 2, the same values as
        // TorrentErrorCode's MISC codes; the schedule and storage reasons give 3 and 4.
        return reason == DownloadItem.REASON_WAITING_FOR_CONNECTION ? TorrentErrorCode.MISC_CONNECTION_DOWN
                : reason == DownloadItem.REASON_BATTERY_LOW ? TorrentErrorCode.MISC_LOW_BATTERY
                : reason == DownloadItem.REASON_SCHEDULE ? 3 : reason == DownloadItem.REASON_NO_STORAGE_ACCESS ? 4 : 0;
    }

    private static Torrent toTorrent(TorrentStatus status, int waiting) {
        // Only an active transfer with no error of its own and no pause is held. Example: with no
        // connection (waiting 1), a downloading torrent becomes ERROR with the error (100, 1),
        // while a paused one stays PAUSED and a seeding one stays SEEDING.
        boolean held = waiting != 0 && status.errorCategory == 0 && !status.paused
                && (status.state == TorrentStatus.DOWNLOADING || status.state == TorrentStatus.DOWNLOADING_METADATA);
        // A library error wins first, then a hold, then a pause; only when none applies is the
        // library's state looked up in STATES.
        TorrentState state = status.errorCategory != 0 || held ? TorrentState.ERROR
                : status.paused ? TorrentState.PAUSED : STATES[status.state];
        return new Torrent(new TorrentId(status.infoHash), state, held ? new TorrentErrorCode(TorrentErrorCode.MISC_CATEGORY, waiting)
                : new TorrentErrorCode(status.errorCategory, status.errorCode), status);
    }

    /** Null until the torrent has metadata. */
    public final TorrentInfo getTorrentInfo(TorrentId torrentId) {
        return session.getInfo(torrentId.toString());
    }

    public final boolean hasMetadata(TorrentId torrentId) {
        return getTorrentInfo(torrentId) != null;
    }

    /** The magnet link to share. */
    public final String getShareData(TorrentId torrentId) {
        return session.makeMagnetUri(torrentId.toString());
    }

    /** Full paths of the torrent's files, in the metadata's order. */
    public final List<String> getFilePaths(TorrentId torrentId) {
        List<String> paths = new ArrayList<String>();
        TorrentInfo info = getTorrentInfo(torrentId);
        TorrentStatus status = session.getStatus(torrentId.toString());
        // Before the metadata arrives, or once the torrent is removed, the list is empty; each
        // path joins the save path with the file's path inside the torrent.
        for (int i = 0; info != null && status != null && i < info.getFileCount(); i++) {
            paths.add(new File(status.savePath, info.getFilePath(i)).getPath());
        }
        return paths;
    }

    /** Paths of the files whose priority is above 0. */
    public final List<String> getActiveFiles(TorrentId torrentId) {
        List<String> paths = getFilePaths(torrentId);
        int[] priorities = session.getFilePriorities(torrentId.toString());
        List<String> active = new ArrayList<String>();
        // Bounded by both lengths, so a priority with no known path is skipped.
        for (int i = 0; i < priorities.length && i < paths.size(); i++) {
            if (priorities[i] > 0) {
                active.add(paths.get(i));
            }
        }
        return active;
    }

    /** 0 (skipped) to 7; 0 for no such file. */
    public final int getFilePriority(TorrentId torrentId, int fileIndex) {
        int[] priorities = session.getFilePriorities(torrentId.toString());
        // Fetches the whole priority array from the library on every call and picks out one entry.
        return fileIndex < priorities.length ? priorities[fileIndex] : 0;
    }

    public final void setFilePriority(TorrentId torrentId, int fileIndex, int priority) {
        session.setFilePriority(torrentId.toString(), fileIndex, priority);
    }

    public final List getPeers(TorrentId torrentId) {
        List<Peer> peers = new ArrayList<Peer>();
        // Each library peer becomes a Peer with its address and rates, kept in the library's
        // order.
        for (PeerInfo info : session.getPeers(torrentId.toString())) {
            peers.add(new Peer(info.address, info.downloadRate, info.uploadRate));
        }
        return peers;
    }

    public final List<Tracker> getTrackers(TorrentId torrentId) {
        List<Tracker> trackers = new ArrayList<Tracker>();
        for (String url : session.getTrackers(torrentId.toString())) {
            trackers.add(new Tracker(url));
        }
        return trackers;
    }
}
