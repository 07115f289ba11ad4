/*
 * Part of the stand-in for the native libtorrent library behind the app's TorrentManagerJni:
 * magnet links (btih as hex or base32, "dn" name, "tr" trackers).
 */
package org.libtorrent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class MagnetUri {
    String infoHash;
    String name;
    final List<String> trackers = new ArrayList<String>();

    static MagnetUri parse(String uri) throws IOException {
        if (!uri.regionMatches(true, 0, "magnet:?", 0, 8)) {
            throw new IOException("not a magnet link");
        }
        MagnetUri magnet = new MagnetUri();
        // Reads only xt with urn:btih, dn and tr parameters; libtorrent also takes web seeds (ws)
        // and peers (x.pe) from a magnet link.
        for (String param : uri.substring(8).split("&")) {
            String[] pair = param.split("=", 2);
            String value = pair.length < 2 ? "" : URLDecoder.decode(pair[1], "UTF-8");
            if (pair[0].equals("xt") && value.regionMatches(true, 0, "urn:btih:", 0, 9)) {
                magnet.infoHash = hashToHex(value.substring(9));
            } else if (pair[0].equals("dn")) {
                magnet.name = value;
            } else if (pair[0].equals("tr") || pair[0].startsWith("tr.")) {
                TorrentInfo.addTracker(magnet.trackers, value);
            }
        }
        if (magnet.infoHash == null) {
            throw new IOException("missing info hash");
        }
        return magnet;
    }

    private static String hashToHex(String hash) throws IOException {
        if (hash.matches("[0-9a-fA-F]{40}")) {
            return hash.toLowerCase(Locale.US);
        } else if (!hash.toUpperCase(Locale.US).matches("[A-Z2-7]{32}")) {
            throw new IOException("invalid info hash");
        }
        byte[] bytes = new byte[20];
        long bits = 0;
        int count = 0;
        int index = 0;
        for (char c : hash.toUpperCase(Locale.US).toCharArray()) {
            bits = (bits << 5) | (c >= 'A' ? c - 'A' : c - '2' + 26);
            count += 5;
            if (count >= 8) {
                count -= 8;
                bytes[index++] = (byte) (bits >> count);
            }
        }
        return TorrentInfo.toHex(bytes);
    }

    static String make(String infoHash, String name, List<String> trackers) {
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
}
