/*
 * Stand-in for the native libtorrent library that the app's TorrentManagerJni bridges to (no build
 * of it with natives for these machines). It keeps the torrents added from magnet links and
 * .torrent files with their state, file priorities and pause flag, saves them in a state directory
 * so they come back on the next start, and checks the pieces of the files already in the save path
 * against the SHA-1 piece hashes, on add and on resume. There is no network: no metadata arrives
 * for a magnet link, no peers, no transfer.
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
    /** Receives alerts, on the thread that caused them. */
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
    private static final int MAX_PRIORITY = 7;
    /** The "system" error category's permission denied (EACCES). */
    private static final int SYSTEM_CATEGORY = 3;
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

    /** Starts the session with the torrents saved in stateDir. */
    public Session(File stateDir, Listener listener) {
        this.stateDir = stateDir;
        this.listener = listener;
        stateDir.mkdirs();
        File[] saved = stateDir.listFiles();
        if (saved != null) {
            Arrays.sort(saved);
            for (File file : saved) {
                if (file.getName().endsWith(".resume")) {
                    try {
                        restore(file);
                    } catch (IOException | RuntimeException e) {
                        // an unreadable state file is skipped
                    }
                }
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
        Object info = state.get("info");
        if (info instanceof byte[]) {
            e.setInfo(new TorrentInfo((byte[]) info, e.trackers));
            List<?> priorities = (List<?>) state.get("priorities");
            for (int i = 0; i < e.priorities.length && i < priorities.size(); i++) {
                e.priorities[i] = ((Long) priorities.get(i)).intValue();
            }
        }
        e.paused = Bencode.number(state, "paused", 0) != 0;
        e.finished = Bencode.number(state, "finished", 0) != 0;
        torrents.put(e.infoHash, e);
        if (e.info != null) {
            queueCheck(e);
        }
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
        try (OutputStream out = new FileOutputStream(new File(stateDir, e.infoHash + ".resume"))) {
            out.write(Bencode.encode(state));
        } catch (IOException ignored) {
            // the torrent stays in this session only
        }
    }

    /** Adds a magnet link's torrent, waiting for metadata; returns its info hash. */
    public String addMagnet(String uri, String savePath) throws IOException {
        MagnetUri magnet = MagnetUri.parse(uri);
        String hash = magnet.getInfoHash();
        boolean added = false;
        synchronized (this) {
            Entry e = torrents.get(hash);
            if (e == null) {
                e = new Entry(hash, magnet.getName(), savePath);
                torrents.put(hash, e);
                added = true;
            }
            for (String tracker : magnet.getTrackers()) {
                TorrentInfo.addTracker(e.trackers, tracker);
            }
            save(e);
        }
        if (added) {
            listener.onAlert(ALERT_ADDED, hash);
        }
        return hash;
    }

    /** Adds a .torrent file's torrent (or gives metadata to its magnet link) and checks its files. */
    public String addTorrent(byte[] torrentFile, String savePath) throws IOException {
        TorrentInfo info = TorrentInfo.parse(torrentFile);
        String hash = info.getInfoHash();
        boolean added = false;
        boolean metadata = false;
        Entry entry = null;
        synchronized (this) {
            Entry e = torrents.get(hash);
            if (e == null) {
                e = new Entry(hash, null, savePath);
                torrents.put(hash, e);
                added = true;
            }
            if (e.info == null) {
                e.setInfo(info);
                metadata = true;
                entry = e;
                e.checks++;
            } else {
                for (String tracker : info.getTrackers()) {
                    TorrentInfo.addTracker(e.trackers, tracker);
                }
            }
            save(e);
        }
        listener.onAlert(added ? ALERT_ADDED : metadata ? ALERT_METADATA_RECEIVED : ALERT_STATE_CHANGED, hash);
        if (entry != null) {
            submitCheck(entry);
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
        if (error == 0) {
            byte[] buffer = new byte[(int) info.getPieceLength()];
            for (int piece = 0; piece < have.length; piece++) {
                int size = info.getPieceSize(piece);
                have[piece] = readPiece(root, info, piece * info.getPieceLength(), buffer, size)
                        && info.pieceMatches(piece, buffer, size);
            }
        }
        boolean finishedNow;
        synchronized (this) {
            e.checks--;
            if (torrents.get(e.infoHash) != e) {
                return;
            }
            e.have = have;
            e.errorCode = error;
            finishedNow = updateFinished(e);
        }
        listener.onAlert(ALERT_STATE_CHANGED, e.infoHash);
        if (finishedNow) {
            listener.onAlert(ALERT_FINISHED, e.infoHash);
        }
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

    /** Records whether all wanted pieces are there; true when that has just become so. */
    private boolean updateFinished(Entry e) {
        boolean done = e.checks == 0 && e.info != null && e.errorCode == 0 && state(e) != TorrentStatus.DOWNLOADING;
        boolean newly = done && !e.finished;
        if (done != e.finished) {
            e.finished = done;
            save(e);
        }
        return newly;
    }

    /** Sizes of the wanted files: total and verified. */
    private static long[] wanted(Entry e) {
        long total = 0;
        long done = 0;
        long start = 0;
        long pieceLength = e.info.getPieceLength();
        for (int i = 0; i < e.priorities.length; i++) {
            long end = start + e.info.getFileLength(i);
            if (e.priorities[i] > 0) {
                total += end - start;
                for (long piece = start / pieceLength; piece * pieceLength < end; piece++) {
                    if (e.have[(int) piece]) {
                        done += Math.min(end, (piece + 1) * pieceLength) - Math.max(start, piece * pieceLength);
                    }
                }
            }
            start = end;
        }
        return new long[] {total, done};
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
        return new TorrentStatus(e.infoHash, e.name, e.savePath, state(e), e.paused, e.info != null,
                e.errorCode == 0 ? 0 : SYSTEM_CATEGORY, e.errorCode, wanted[0], wanted[1]);
    }

    public synchronized List<TorrentStatus> getStatuses() {
        List<TorrentStatus> result = new ArrayList<TorrentStatus>();
        for (Entry e : torrents.values()) {
            result.add(status(e));
        }
        return result;
    }

    /** The torrent's status, or null when there is no such torrent. */
    public synchronized TorrentStatus getStatus(String infoHash) {
        Entry e = torrents.get(infoHash);
        return e == null ? null : status(e);
    }

    /** The torrent's metadata, or null until it has some. */
    public synchronized TorrentInfo getInfo(String infoHash) {
        Entry e = torrents.get(infoHash);
        return e == null ? null : e.info;
    }

    public synchronized List<String> getTrackers(String infoHash) {
        Entry e = torrents.get(infoHash);
        return e == null ? new ArrayList<String>() : new ArrayList<String>(e.trackers);
    }

    /** One priority (0 skips, 1-7) per file of the metadata; none without metadata. */
    public synchronized int[] getFilePriorities(String infoHash) {
        Entry e = torrents.get(infoHash);
        return e == null ? new int[0] : e.priorities.clone();
    }

    public void setFilePriority(String infoHash, int index, int priority) {
        boolean finishedNow;
        synchronized (this) {
            Entry e = torrents.get(infoHash);
            priority = Math.max(0, Math.min(MAX_PRIORITY, priority));
            if (e == null || index < 0 || index >= e.priorities.length || e.priorities[index] == priority) {
                return;
            }
            e.priorities[index] = priority;
            save(e);
            finishedNow = updateFinished(e);
        }
        listener.onAlert(ALERT_STATE_CHANGED, infoHash);
        if (finishedNow) {
            listener.onAlert(ALERT_FINISHED, infoHash);
        }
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

    /** Clears the pause flag and any error, and checks the files again. */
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
                queueCheck(e);
            }
        }
        listener.onAlert(ALERT_RESUMED, infoHash);
    }

    /** Removes the torrent, with its files if asked; false when there is no such torrent. */
    public boolean remove(String infoHash, boolean deleteFiles) {
        Entry e;
        synchronized (this) {
            e = torrents.remove(infoHash);
            if (e == null) {
                return false;
            }
            new File(stateDir, infoHash + ".resume").delete();
        }
        if (deleteFiles && e.info != null) {
            File root = new File(e.savePath);
            for (int i = 0; i < e.info.getFileCount(); i++) {
                File file = new File(root, e.info.getFilePath(i));
                file.delete();
                // then each parent folder that this leaves empty, up to the save path
                for (File dir = file.getParentFile(); dir != null && !dir.equals(root) && dir.delete(); ) {
                    dir = dir.getParentFile();
                }
            }
        }
        listener.onAlert(ALERT_REMOVED, infoHash);
        return true;
    }

    /** A magnet link of the torrent, with its name and trackers. */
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
