package megabyte.tdm.torrentmanager;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import megabyte.tdm.torrentmanager.pojo.Torrent;
import megabyte.tdm.torrentmanager.pojo.TorrentId;

/** Fresh torrent session per test, hand-made .torrent files, and waiting for the background work. */
public final class TorrentsTestSupport {
    public static final int PIECE_LENGTH = 16384;

    /** Drops the session of an earlier test (its files directory is gone). */
    public static void resetSession() throws Exception {
        Field instance = TorrentManagerJni.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A single-file .torrent of the data, with real SHA-1 piece hashes, written into dir. */
    public static File writeTorrent(File dir, String name, byte[] data, String tracker) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, "d8:announce" + tracker.length() + ":" + tracker + "4:info");
        out.write(infoDictionary(name, data));
        write(out, "e");
        File file = new File(dir, name + ".torrent");
        writeFile(file, out.toByteArray());
        return file;
    }

    /** The bencoded info dictionary; its SHA-1 is the torrent's id. */
    public static byte[] infoDictionary(String name, byte[] data) throws Exception {
        ByteArrayOutputStream pieces = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += PIECE_LENGTH) {
            pieces.write(sha1(data, offset, Math.min(PIECE_LENGTH, data.length - offset)));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, "d6:lengthi" + data.length + "e4:name" + name.length() + ":" + name
                + "12:piece lengthi" + PIECE_LENGTH + "e6:pieces" + pieces.size() + ":");
        pieces.writeTo(out);
        write(out, "e");
        return out.toByteArray();
    }

    public static byte[] sha1(byte[] data, int offset, int length) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(data, offset, length);
        return sha1.digest();
    }

    public static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    public static void writeFile(File file, byte[] data) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    public static byte[] data(int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * 31 + i / 7);
        }
        return data;
    }

    /** Runs the main looper while waiting up to 10 s for the condition. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The session's only torrent, once it is there. */
    public static Torrent waitForTorrent() throws Exception {
        waitFor(() -> TorrentManagerJni.getInstance().getTorrents().size() == 1);
        return TorrentManagerJni.getInstance().getTorrents().get(0);
    }

    public static Torrent torrent(TorrentId id) {
        return TorrentManagerJni.getInstance().getTorrent(id);
    }
}
