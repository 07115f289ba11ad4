package megabyte.tdm.ui;

import android.net.Uri;

/**
 * Tells torrent links (magnet links and links to .torrent files) from other download links.
 */
final class TorrentLinks {
    static boolean isTorrentLink(String url) {
        Uri uri = Uri.parse(url.trim());
        String path = uri.getPath();
        return "magnet".equalsIgnoreCase(uri.getScheme())
                || (path != null && path.toLowerCase().endsWith(".torrent"));
    }
}
