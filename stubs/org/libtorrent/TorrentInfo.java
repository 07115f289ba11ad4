/*
 * Part of the stand-in for the native libtorrent library that the app's TorrentManagerJni bridges
 * to (no build of it with natives for these machines). A torrent's metadata, from a .torrent file.
 */
package org.libtorrent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TorrentInfo {
    private final byte[] infoBytes;
    private final String infoHash;
    private final String name;
    private final long pieceLength;
    private final byte[] pieces;
    private final List<String> paths = new ArrayList<String>();
    private final List<Long> lengths = new ArrayList<Long>();
    private final List<String> trackers = new ArrayList<String>();
    private long totalSize;

    /** Parses a whole .torrent file: the info dictionary and the announce URLs. */
    public static TorrentInfo parse(byte[] torrentFile) throws IOException {
        byte[][] info = new byte[1][];
        Object root = Bencode.decode(torrentFile, info);
        if (!(root instanceof Map) || info[0] == null) {
            throw new IOException("torrent has no info dictionary");
        }
        List<String> trackers = new ArrayList<String>();
        Object tiers = ((Map<?, ?>) root).get("announce-list");
        if (tiers instanceof List) {
            for (Object tier : (List<?>) tiers) {
                if (tier instanceof List) {
                    for (Object url : (List<?>) tier) {
                        addTracker(trackers, url instanceof byte[] ? new String((byte[]) url, StandardCharsets.UTF_8) : null);
                    }
                }
            }
        }
        addTracker(trackers, Bencode.string((Map<?, ?>) root, "announce"));
        return new TorrentInfo(info[0], trackers);
    }

    static void addTracker(List<String> trackers, String url) {
        if (url != null && url.length() > 0 && !trackers.contains(url)) {
            trackers.add(url);
        }
    }

    /** Builds the metadata from the raw bencoded info dictionary. */
    public TorrentInfo(byte[] infoBytes, List<String> trackers) throws IOException {
        this.infoBytes = infoBytes;
        this.infoHash = toHex(sha1(infoBytes, infoBytes.length));
        this.trackers.addAll(trackers);
        Object decoded = Bencode.decode(infoBytes, null);
        if (!(decoded instanceof Map)) {
            throw new IOException("info is no dictionary");
        }
        Map<?, ?> info = (Map<?, ?>) decoded;
        String n = Bencode.string(info, "name.utf-8");
        name = n != null ? n : Bencode.string(info, "name");
        checkComponent(name);
        pieceLength = Bencode.number(info, "piece length", 0);
        Object p = info.get("pieces");
        if (pieceLength <= 0 || pieceLength > Integer.MAX_VALUE || !(p instanceof byte[]) || ((byte[]) p).length % 20 != 0) {
            throw new IOException("invalid piece length or hashes");
        }
        pieces = (byte[]) p;
        Object files = info.get("files");
        if (files instanceof List) {
            try {
                addFiles((List<?>) files);
            } catch (RuntimeException e) {
                throw new IOException("invalid files", e);
            }
        } else {
            addFile(name, Bencode.number(info, "length", -1));
        }
        if (paths.isEmpty() || getNumPieces() != (totalSize + pieceLength - 1) / pieceLength) {
            throw new IOException("no files, or hashes do not match the size");
        }
    }

    private void addFiles(List<?> files) throws IOException {
        for (Object f : files) {
            Map<?, ?> file = (Map<?, ?>) f;
            StringBuilder path = new StringBuilder(name);
            for (Object c : (List<?>) file.get("path")) {
                String component = new String((byte[]) c, StandardCharsets.UTF_8);
                checkComponent(component);
                path.append(File.separatorChar).append(component);
            }
            addFile(path.toString(), Bencode.number(file, "length", -1));
        }
    }

    private static void checkComponent(String component) throws IOException {
        if (component == null || component.length() == 0 || component.equals(".") || component.equals("..")
                || component.indexOf('/') >= 0 || component.indexOf('\\') >= 0) {
            throw new IOException("invalid name " + component);
        }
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

    /** Announce URLs given with the metadata, first tier first. */
    public List<String> getTrackers() {
        return Collections.unmodifiableList(trackers);
    }

    public int getFileCount() {
        return paths.size();
    }

    /** The file's path relative to the save path. */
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

    /** Length of the piece, the last one being shorter. */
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
