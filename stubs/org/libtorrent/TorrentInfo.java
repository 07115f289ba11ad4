/*
 * Part of the stand-in for the native libtorrent library behind the app's TorrentManagerJni: a
 * torrent's metadata. Malformed input throws IOException or a RuntimeException.
 */
package org.libtorrent;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parses bencoded torrent metadata: parse decodes the whole file, gathers announce URLs from each
 * tier of "announce-list" and then "announce", skipping empty and repeated ones, and passes the
 * raw info dictionary to the constructor. The constructor hex-encodes the SHA-1 of those bytes as
 * the info hash and builds each file path under the torrent name. It rejects empty, "." or ".."
 * components, components containing slashes, and negative lengths. It also requires the piece
 * length, the 20-byte hash table and the piece count to agree with the total size. pieceMatches
 * compares a piece's SHA-1 with its stored hash.
 */
public final class TorrentInfo {
    private final byte[] infoBytes;
    private final String infoHash;
    private final String name;
    private final long pieceLength;
    private final byte[] pieces;
    private final List<String> paths = new ArrayList<String>();
    private final List<Long> lengths = new ArrayList<Long>();
    private final List<String> trackers;
    private long totalSize;

    /** Parses a .torrent file: the info dictionary and the announce URLs. */
    public static TorrentInfo parse(byte[] torrentFile) throws IOException {
        byte[][] info = new byte[1][];
        Map<?, ?> root = (Map<?, ?>) Bencode.decode(torrentFile, info);
        List<String> trackers = new ArrayList<String>();
        if (root.get("announce-list") instanceof List) {
            for (Object tier : (List<?>) root.get("announce-list")) {
                for (Object url : (List<?>) tier) {
                    addTracker(trackers, new String((byte[]) url, "UTF-8"));
                }
            }
        }
        addTracker(trackers, Bencode.string(root, "announce"));
        return new TorrentInfo(info[0], trackers);
    }

    static void addTracker(List<String> trackers, String url) {
        if (url != null && url.length() > 0 && !trackers.contains(url)) {
            trackers.add(url);
        }
    }

    /** From the raw bencoded info dictionary. */
    public TorrentInfo(byte[] infoBytes, List<String> trackers) throws IOException {
        this.infoBytes = infoBytes;
        this.trackers = trackers;
        infoHash = toHex(sha1(infoBytes, infoBytes.length));
        Map<?, ?> info = (Map<?, ?>) Bencode.decode(infoBytes, null);
        name = Bencode.string(info, info.containsKey("name.utf-8") ? "name.utf-8" : "name");
        checkComponent(name);
        pieceLength = Bencode.number(info, "piece length", 0);
        pieces = (byte[]) info.get("pieces");
        if (info.get("files") == null) {
            addFile(name, Bencode.number(info, "length", -1));
        }
        for (Object f : info.get("files") == null ? new ArrayList<Object>() : (List<?>) info.get("files")) {
            StringBuilder path = new StringBuilder(name);
            for (Object component : (List<?>) ((Map<?, ?>) f).get("path")) {
                path.append(File.separatorChar).append(checkComponent(new String((byte[]) component, "UTF-8")));
            }
            addFile(path.toString(), Bencode.number((Map<?, ?>) f, "length", -1));
        }
        if (pieceLength <= 0 || pieceLength > 1 << 26 || pieces == null || pieces.length % 20 != 0
                || paths.isEmpty() || getNumPieces() != (totalSize + pieceLength - 1) / pieceLength) {
            throw new IOException("invalid pieces");
        }
    }

    private static String checkComponent(String component) throws IOException {
        if (component == null || component.length() == 0 || component.equals(".") || component.equals("..")
                || component.indexOf('/') >= 0 || component.indexOf('\\') >= 0) {
            throw new IOException("invalid name " + component);
        }
        return component;
    }

    private void addFile(String path, long length) throws IOException {
        if (length < 0) {
            throw new IOException("invalid length");
        }
        paths.add(path);
        lengths.add(length);
        totalSize += length;
    }

    public String getName() {
        return name;
    }

    public String getInfoHash() {
        return infoHash;
    }

    byte[] getInfoBytes() {
        return infoBytes;
    }

    /** Announce URLs, first tier first. */
    public List<String> getTrackers() {
        return trackers;
    }

    public int getFileCount() {
        return paths.size();
    }

    /** Relative to the save path. */
    public String getFilePath(int index) {
        return paths.get(index);
    }

    public long getFileLength(int index) {
        return lengths.get(index);
    }

    public int getNumPieces() {
        return pieces.length / 20;
    }

    public long getPieceLength() {
        return pieceLength;
    }

    /** The last piece is shorter. */
    public int getPieceSize(int piece) {
        return (int) Math.min(pieceLength, totalSize - piece * pieceLength);
    }

    boolean pieceMatches(int piece, byte[] data, int length) {
        byte[] hash = sha1(data, length);
        for (int i = 0; i < 20; i++) {
            if (hash[i] != pieces[piece * 20 + i]) {
                return false;
            }
        }
        return true;
    }

    static byte[] sha1(byte[] data, int length) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(data, 0, length);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return s.toString();
    }
}
