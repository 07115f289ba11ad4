/*
 * Resolves one link to a torrent on a background thread and hands it to the torrent session. A
 * magnet link goes straight to the session; any other link is first read into bytes, over HTTP(S),
 * through the content resolver, or as a local path, and added as a .torrent file. Success is
 * announced with a START_ACTION broadcast that carries the new torrent's info hash.
 */
package megabyte.tdm.torrentmanager;

import android.net.Uri;

import org.libtorrent.Session;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.torrentmanager.pojo.TorrentId;
import megabyte.tdm.util.AppLog;

/** Adds one link's torrent; a link that cannot be read or parsed is logged. */
final class AddTorrentTask implements Runnable {
    /**
     * In milliseconds; used both for connecting and for each read.
     */
    private static final int TIMEOUT_MS = 30000;

    private final TorrentManagerJni torrentManager;
    private final String url;
    private final String savePath;

    AddTorrentTask(TorrentManagerJni torrentManager, String url, String savePath) {
        this.torrentManager = torrentManager;
        this.url = url.trim();
        this.savePath = savePath;
    }

    @Override
    public final void run() {
        try {
            String scheme = Uri.parse(url).getScheme();
            // Lowercased so that "HTTP" or "Magnet" still match; a bare path has no scheme and
            // becomes "".
            scheme = scheme == null ? "" : scheme.toLowerCase(Locale.US);
            TorrentId torrentId = scheme.equals("magnet")
                    ? torrentManager.addMagnet(url, savePath)
                    : torrentManager.addTorrentFile(Session.readAll(open(scheme)), savePath);
            TorrentEvents.send(TorrentEvents.START_ACTION, torrentId.toString());
        } catch (IOException | RuntimeException e) {
            AppLog.warn("Torrent not added from " + url + ": " + e);
        }
    }

    private InputStream open(String scheme) throws IOException {
        if (scheme.equals("http") || scheme.equals("https")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            return connection.getInputStream();
        } else if (scheme.length() > 0) {
            return DownloadManagerApplication.getInstance().getContentResolver().openInputStream(Uri.parse(url));
        }
        // With no scheme at all, the link is taken as a file system path.
        return new FileInputStream(url);
    }
}
