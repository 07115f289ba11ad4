/*
 * Builds single-file .torrent content by hand in bencode, with real SHA-1 piece hashes over
 * repeatable random data, and gives tests a way to wait for background torrent work. The wait
 * polls a condition while running the Robolectric main looper, so results the session posts there
 * get delivered. resetSession clears the static instance field of TorrentManagerJni, so it must
 * run before a test's first getInstance call for that test to get a new session. waitForTorrent
 * and torrent read from whatever session getInstance returns.
 */
package megabyte.tdm.torrentmanager;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Random;
import java.util.concurrent.Callable;

import megabyte.tdm.torrentmanager.pojo.Torrent;
import megabyte.tdm.torrentmanager.pojo.TorrentId;

/** A fresh torrent session, hand-made .torrent files, and waiting for the background work. */
public final class TorrentsTestSupport {
    /**
     * Bencoded as "piece length". For example, 40000 bytes of data make three pieces, and the last
     * one is 7232 bytes.
     */
    public static final int PIECE_LENGTH = 16384;

    /** Drops the session of an earlier test, whose files directory is gone. */
    public static void resetSession() throws Exception {
        java.lang.reflect.Field instance = TorrentManagerJni.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static byte[] data(int length) {
        byte[] data = new byte[length];
        // Seeding with the length means the same length gives the same bytes on every run.
        new Random(length).nextBytes(data);
        return data;
    }

    /** The bencoded info dictionary of a single file, with real SHA-1 piece hashes. */
    public static byte[] infoDictionary(String name, byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This is ceiling division: (40000 + 16383) / 16384 = 3. Empty data gives 0 pieces and
        // "6:pieces0:".
        int pieces = (data.length + PIECE_LENGTH - 1) / PIECE_LENGTH;
        // Bencode dictionary keys must be sorted, and they are: "length", "name", "piece length",
        // "pieces". The space in "piece length" sorts before the 's' of "pieces". Each string is
        // prefixed by its length.
        out.write(("d6:lengthi" + data.length + "e4:name" + name.length() + ":" + name + "12:piece lengthi"
                + PIECE_LENGTH + "e6:pieces" + pieces * 20 + ":").getBytes(StandardCharsets.US_ASCII));
        for (int offset = 0; offset < data.length; offset += PIECE_LENGTH) {
            // A new digest for each piece keeps each 20-byte hash to its own piece, which matches
            // the pieces * 20 length written above.
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            // The last piece may be shorter than PIECE_LENGTH.
            sha1.update(data, offset, Math.min(PIECE_LENGTH, data.length - offset));
            out.write(sha1.digest());
        }
        out.write('e');
        return out.toByteArray();
    }

    public static String infoHash(byte[] infoDictionary) throws Exception {
        // The signum 1 reads the digest as unsigned, and %040x pads to 40 hex digits, so leading
        // zero bytes still appear.
        return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(infoDictionary)));
    }

    /** Writes name.torrent into dir. */
    public static File writeTorrent(File dir, String name, byte[] data, String tracker) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // "announce" sorts before "info". The info bytes are copied as they are, so the file's
        // info hash equals infoHash(infoDictionary(name, data)).
        out.write(("d8:announce" + tracker.length() + ":" + tracker + "4:info").getBytes(StandardCharsets.US_ASCII));
        out.write(infoDictionary(name, data));
        out.write('e');
        File file = new File(dir, name + ".torrent");
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    /** Runs the main looper while waiting up to 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 50 ms, about 10 s. Each round first runs the tasks queued on the
        // main looper.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A last idle and check, so a condition met during the final sleep still passes.
        ShadowLooper.idleMainLooper();
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    /** The session's only torrent, once there. */
    public static Torrent waitForTorrent() throws Exception {
        // This needs exactly one torrent. A second one keeps the condition false until it times
        // out.
        waitFor(() -> TorrentManagerJni.getInstance().getTorrents().size() == 1);
        return TorrentManagerJni.getInstance().getTorrents().get(0);
    }

    public static Torrent torrent(TorrentId id) {
        return TorrentManagerJni.getInstance().getTorrent(id);
    }
}
