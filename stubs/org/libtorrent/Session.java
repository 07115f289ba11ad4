/*
 * Stand-in for the native libtorrent library behind the app's TorrentManagerJni (no build of it with
 * natives for these machines). Keeps the torrents of magnet links and .torrent files with state,
 * file priorities and pause flag (saved in a state directory for the next start), and checks the
 * files already in the save path against the SHA-1 piece hashes on add and resume. No network.
 */
package org.libtorrent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Session {
    /** Gets each alert on the thread that caused it. */
    public interface Listener {
        void onAlert(int alert, String infoHash);
    }

    public static final int ALERT_ADDED = 1;
    public static final int ALERT_METADATA_RECEIVED = 2;
    public static final int ALERT_STATE_CHANGED = 3;
    public static final int ALERT_PAUSED = 4;
    public static final int ALERT_RESUMED = 5;
    public static final int ALERT_FINISHED = 6;
    public static final int ALERT_REMOVED = 7;
    public static final int DEFAULT_PRIORITY = 4;
    /** errno EACCES, in the "system" error category 3. */
    private static final int PERMISSION_DENIED = 13;

    private final Map<String, Entry> torrents = new LinkedHashMap<String, Entry>();
    private final File stateDir;
    private final Listener listener;
    private final ExecutorService checker = Executors.newSingleThreadExecutor();

    private static final class Entry {
        final String infoHash;
        final String savePath;
        String name;
        final List<String> trackers = new ArrayList<String>();
        TorrentInfo info;
        int[] priorities = new int[0];
        boolean[] have = new boolean[0];
        int checks;
        boolean paused;
        boolean finished;
        int errorCode;

        Entry(String infoHash, String name, String savePath) {
            this.infoHash = infoHash;
            this.name = name;
            this.savePath = savePath;
        }

        void setInfo(TorrentInfo metadata) {
            info = metadata;
            name = metadata.getName();
            priorities = new int[metadata.getFileCount()];
            Arrays.fill(priorities, DEFAULT_PRIORITY);
            have = new boolean[metadata.getNumPieces()];
            for (String tracker : metadata.getTrackers()) {
                TorrentInfo.addTracker(trackers, tracker);
            }
        }
    }

    public Session(File stateDir, Listener listener) {
        this.stateDir = stateDir;
        this.listener = listener;
        stateDir.mkdirs();
        File[] saved = stateDir.listFiles();
        Arrays.sort(saved);
        for (File file : saved) {
            try {
                restore(file);
            } catch (IOException | RuntimeException unreadable) {
                // skipped
            }
        }
    }

    private synchronized void restore(File file) throws IOException {
        Map<?, ?> state = (Map<?, ?>) Bencode.decode(readAll(new FileInputStream(file)), null);
        Entry e = new Entry(Bencode.string(state, "info_hash"), Bencode.string(state, "name"),
                Bencode.string(state, "save_path"));
        for (Object tracker : (List<?>) state.get("trackers")) {
            e.trackers.add(new String((byte[]) tracker, StandardCharsets.UTF_8));
        }
        e.paused = Bencode.number(state, "paused", 0) != 0;
        e.finished = Bencode.number(state, "finished", 0) != 0;
        if (state.get("info") instanceof byte[]) {
            e.setInfo(new TorrentInfo((byte[]) state.get("info"), e.trackers));
            List<?> priorities = (List<?>) state.get("priorities");
            for (int i = 0; i < e.priorities.length; i++) {
                e.priorities[i] = ((Long) priorities.get(i)).intValue();
            }
            queueCheck(e);
        }
        torrents.put(e.infoHash, e);
    }

    private void save(Entry e) {
        Map<String, Object> state = new TreeMap<String, Object>();
        state.put("info_hash", e.infoHash);
        state.put("save_path", e.savePath);
        if (e.name != null) {
            state.put("name", e.name);
        }
        state.put("trackers", e.trackers);
        if (e.info != null) {
            state.put("info", e.info.getInfoBytes());
            List<Integer> priorities = new ArrayList<Integer>();
            for (int priority : e.priorities) {
                priorities.add(priority);
            }
            state.put("priorities", priorities);
        }
        state.put("paused", e.paused ? 1 : 0);
        state.put("finished", e.finished ? 1 : 0);
        try (OutputStream out = new FileOutputStream(new File(stateDir, e.infoHash))) {
            out.write(Bencode.encode(state));
        } catch (IOException ignored) {
            // kept for this session only
        }
    }

    /** Adds a magnet link's torrent (it waits for metadata); gives its info hash. */
    public String addMagnet(String uri, String savePath) throws IOException {
        MagnetUri magnet = MagnetUri.parse(uri);
        String hash = magnet.infoHash;
        Entry e;
        synchronized (this) {
            e = torrents.get(hash);
            if (e == null) {
                torrents.put(hash, new Entry(hash, magnet.name, savePath));
            }
            Entry added = torrents.get(hash);
            for (String tracker : magnet.trackers) {
                TorrentInfo.addTracker(added.trackers, tracker);
            }
            save(added);
        }
        listener.onAlert(e == null ? ALERT_ADDED : ALERT_STATE_CHANGED, hash);
        return hash;
    }

    /** Adds a .torrent file's torrent, or gives its metadata to the magnet link's; checks its files. */
    public String addTorrent(byte[] torrentFile, String savePath) throws IOException {
        TorrentInfo info = TorrentInfo.parse(torrentFile);
        String hash = info.getInfoHash();
        int alert = ALERT_STATE_CHANGED;
        Entry e;
        synchronized (this) {
            e = torrents.get(hash);
            if (e == null) {
                e = new Entry(hash, null, savePath);
                torrents.put(hash, e);
                alert = ALERT_ADDED;
            }
            if (e.info == null) {
                e.setInfo(info);
                e.checks++;
                alert = Math.min(alert, ALERT_METADATA_RECEIVED);
            }
            save(e);
        }
        listener.onAlert(alert, hash);
        if (alert != ALERT_STATE_CHANGED) {
            submitCheck(e);
        }
        return hash;
    }

    private void queueCheck(Entry e) {
        e.checks++;
        submitCheck(e);
    }

    private void submitCheck(final Entry e) {
        checker.execute(new Runnable() {
            @Override
            public void run() {
                check(e);
            }
        });
    }

    private void check(Entry e) {
        TorrentInfo info = e.info;
        boolean[] have = new boolean[info.getNumPieces()];
        File root = new File(e.savePath);
        int error = root.exists() && !(root.isDirectory() && root.canRead()) ? PERMISSION_DENIED : 0;
        byte[] buffer = new byte[(int) info.getPieceLength()];
        for (int piece = 0; error == 0 && piece < have.length; piece++) {
            int size = info.getPieceSize(piece);
            have[piece] = readPiece(root, info, piece * info.getPieceLength(), buffer, size)
                    && info.pieceMatches(piece, buffer, size);
        }
        synchronized (this) {
            e.checks--;
            if (torrents.get(e.infoHash) != e) {
                return;
            }
            e.have = have;
            e.errorCode = error;
        }
        changed(e);
    }

    private static boolean readPiece(File root, TorrentInfo info, long start, byte[] buffer, int length) {
        int filled = 0;
        long fileStart = 0;
        for (int i = 0; i < info.getFileCount() && filled < length; i++) {
            long fileEnd = fileStart + info.getFileLength(i);
            long position = start + filled;
            if (position < fileEnd) {
                int count = (int) Math.min(length - filled, fileEnd - position);
                try (RandomAccessFile file = new RandomAccessFile(new File(root, info.getFilePath(i)), "r")) {
                    file.seek(position - fileStart);
                    file.readFully(buffer, filled, count);
                } catch (IOException missing) {
                    return false;
                }
                filled += count;
            }
            fileStart = fileEnd;
        }
        return filled == length;
    }

    /** Sends the state change, and the finish when all wanted pieces have just become there. */
    private void changed(Entry e) {
        boolean finishedNow;
        synchronized (this) {
            boolean done = e.checks == 0 && e.errorCode == 0 && state(e) > TorrentStatus.DOWNLOADING;
            finishedNow = done && !e.finished;
            e.finished = done;
            save(e);
        }
        // When changed runs from check, these alerts reach the listener on the checker thread,
        // whereas libtorrent queues alerts for pop_alerts.
        listener.onAlert(ALERT_STATE_CHANGED, e.infoHash);
        if (finishedNow) {
            listener.onAlert(ALERT_FINISHED, e.infoHash);
        }
    }

    /** Sizes of the wanted files (priority above 0): total and verified. */
    private static long[] wanted(Entry e) {
        long[] wanted = new long[2];
        long start = 0;
        long pieceLength = e.info.getPieceLength();
        for (int i = 0; i < e.priorities.length; i++) {
            long end = start + e.info.getFileLength(i);
            if (e.priorities[i] > 0) {
                wanted[0] += end - start;
                for (long piece = start / pieceLength; piece * pieceLength < end; piece++) {
                    if (e.have[(int) piece]) {
                        wanted[1] += Math.min(end, (piece + 1) * pieceLength) - Math.max(start, piece * pieceLength);
                    }
                }
            }
            start = end;
        }
        return wanted;
    }

    private static int state(Entry e) {
        if (e.info == null) {
            return TorrentStatus.DOWNLOADING_METADATA;
        } else if (e.checks > 0) {
            return TorrentStatus.CHECKING_FILES;
        }
        boolean all = true;
        for (boolean piece : e.have) {
            all &= piece;
        }
        long[] wanted = wanted(e);
        return all ? TorrentStatus.SEEDING : wanted[0] == wanted[1] ? TorrentStatus.FINISHED : TorrentStatus.DOWNLOADING;
    }

    private static TorrentStatus status(Entry e) {
        long[] wanted = e.info == null ? new long[2] : wanted(e);
        return new TorrentStatus(e.infoHash, e.name, e.savePath, state(e), e.paused, e.errorCode == 0 ? 0 : 3,
                e.errorCode, wanted[0], wanted[1]);
    }

    public synchronized List<TorrentStatus> getStatuses() {
        List<TorrentStatus> result = new ArrayList<TorrentStatus>();
        for (Entry e : torrents.values()) {
            result.add(status(e));
        }
        return result;
    }

    /** Null when there is no such torrent. */
    public synchronized TorrentStatus getStatus(String infoHash) {
        Entry e = torrents.get(infoHash);
        return e == null ? null : status(e);
    }

    /** Null until the torrent has metadata. */
    public synchronized TorrentInfo getInfo(String infoHash) {
        Entry e = torrents.get(infoHash);
        return e == null ? null : e.info;
    }

    public synchronized List<String> getTrackers(String infoHash) {
        Entry e = torrents.get(infoHash);
        return e == null ? new ArrayList<String>() : new ArrayList<String>(e.trackers);
    }

    /** The torrent's connected peers: none, as this library has no network. */
    public List<PeerInfo> getPeers(String infoHash) {
        return new ArrayList<PeerInfo>();
    }

    /** One priority per file: 0 skips it, 1-7. */
    public synchronized int[] getFilePriorities(String infoHash) {
        Entry e = torrents.get(infoHash);
        return e == null ? new int[0] : e.priorities.clone();
    }

    public void setFilePriority(String infoHash, int index, int priority) {
        Entry e;
        synchronized (this) {
            e = torrents.get(infoHash);
            priority = Math.max(0, Math.min(7, priority));
            if (e == null || index >= e.priorities.length || e.priorities[index] == priority) {
                return;
            }
            e.priorities[index] = priority;
        }
        changed(e);
    }

    public void pause(String infoHash) {
        synchronized (this) {
            Entry e = torrents.get(infoHash);
            if (e == null || e.paused) {
                return;
            }
            e.paused = true;
            save(e);
        }
        listener.onAlert(ALERT_PAUSED, infoHash);
    }

    /** Clears the pause flag and the error, and checks the files again. */
    public void resume(String infoHash) {
        synchronized (this) {
            Entry e = torrents.get(infoHash);
            if (e == null) {
                return;
            }
            e.paused = false;
            e.errorCode = 0;
            save(e);
            if (e.info != null) {
                // Unlike this, libtorrent's resume only unpauses: it starts no recheck, and an
                // error stays until clear_error.
                queueCheck(e);
            }
        }
        listener.onAlert(ALERT_RESUMED, infoHash);
    }

    /** Removes the torrent, and its files if asked, with the folders this leaves empty. */
    public void remove(String infoHash, boolean deleteFiles) {
        Entry e;
        synchronized (this) {
            e = torrents.remove(infoHash);
            if (e == null) {
                return;
            }
            new File(stateDir, infoHash).delete();
        }
        File root = new File(e.savePath);
        for (int i = 0; deleteFiles && e.info != null && i < e.info.getFileCount(); i++) {
            File file = new File(root, e.info.getFilePath(i));
            file.delete();
            for (File dir = file.getParentFile(); !dir.equals(root) && dir.delete(); dir = dir.getParentFile()) {
                // up to the save path
            }
        }
        listener.onAlert(ALERT_REMOVED, infoHash);
    }

    /** A magnet link with the name and trackers. */
    public synchronized String makeMagnetUri(String infoHash) {
        Entry e = torrents.get(infoHash);
        return e == null ? null : MagnetUri.make(infoHash, e.name, e.trackers);
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
