/*
 * Part of the stand-in for the native libtorrent library that the app's TorrentManagerJni bridges
 * to (no build of it with natives for these machines). Magnet links: parse and make.
 */
package org.libtorrent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MagnetUri {
    private String infoHash;
    private String name;
    private final List<String> trackers = new ArrayList<String>();

    /** Reads the info hash (hex or base32 btih), the "dn" name and the "tr" trackers. */
    public static MagnetUri parse(String uri) throws IOException {
        if (!uri.regionMatches(true, 0, "magnet:?", 0, 8)) {
            throw new IOException("not a magnet link");
        }
        MagnetUri magnet = new MagnetUri();
        for (String param : uri.substring(8).split("&")) {
            int eq = param.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = param.substring(0, eq);
            String value = URLDecoder.decode(param.substring(eq + 1), "UTF-8");
            if (key.equals("xt") && value.regionMatches(true, 0, "urn:btih:", 0, 9)) {
                magnet.infoHash = hashToHex(value.substring(9));
            } else if (key.equals("dn")) {
                magnet.name = value;
            } else if (key.equals("tr") || key.startsWith("tr.")) {
                TorrentInfo.addTracker(magnet.trackers, value);
            }
        }
        if (magnet.infoHash == null) {
            throw new IOException("missing info hash in magnet link");
        }
        return magnet;
    }

    private static String hashToHex(String hash) throws IOException {
        if (hash.length() == 40 && hash.matches("[0-9a-fA-F]+")) {
            return hash.toLowerCase(Locale.US);
        }
        if (hash.length() != 32) {
            throw new IOException("invalid info hash");
        }
        byte[] bytes = new byte[20];
        int buffer = 0;
        int bits = 0;
        int index = 0;
        for (char c : hash.toUpperCase(Locale.US).toCharArray()) {
            int value = c >= 'A' && c <= 'Z' ? c - 'A' : c >= '2' && c <= '7' ? c - '2' + 26 : -1;
            if (value < 0) {
                throw new IOException("invalid info hash");
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                bits -= 8;
                bytes[index++] = (byte) (buffer >> bits);
            }
        }
        return TorrentInfo.toHex(bytes);
    }

    /** Builds a magnet link of the info hash, the name if any, and the trackers. */
    public static String make(String infoHash, String name, List<String> trackers) {
        StringBuilder uri = new StringBuilder("magnet:?xt=urn:btih:").append(infoHash);
        try {
            if (name != null) {
                uri.append("&dn=").append(URLEncoder.encode(name, "UTF-8"));
            }
            for (String tracker : trackers) {
                uri.append("&tr=").append(URLEncoder.encode(tracker, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return uri.toString();
    }

    public String getInfoHash() {
        return infoHash;
    }

    /** The "dn" display name, or null. */
    public String getName() {
        return name;
    }

    public List<String> getTrackers() {
        return trackers;
    }
}
