package megabyte.tdm.ui;

import android.net.Uri;

/** Torrent links: magnet links, links to .torrent files and content links (torrents other apps hand over). */
final class TorrentLinks {
    static boolean isTorrentLink(String url) {
        Uri uri = Uri.parse(url.trim());
        String path = uri.getPath();
        // Every content link counts, whatever it points to. The ".torrent" test is
        // case-insensitive and looks at the path only, not the query.
        return "magnet".equalsIgnoreCase(uri.getScheme()) || "content".equalsIgnoreCase(uri.getScheme())
                || (path != null && path.toLowerCase().endsWith(".torrent"));
    }
}
