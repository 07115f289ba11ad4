/*
 * Maps one flat row position onto two lists, with downloads first and torrents after them.
 */
package megabyte.tdm.downloadlist;

import java.util.ArrayList;
import java.util.List;

import megabyte.tdm.downloadmanager.pojo.DownloadItem;
import megabyte.tdm.torrentmanager.pojo.Torrent;

/** The rows of the download list: the plain downloads first, then the torrents. */
final class DownloadRows {
    private List downloads = new ArrayList();
    private List torrents = new ArrayList();

    DownloadRows(byte unused) {
    }

    final void setDownloads(List downloads) {
        this.downloads = downloads;
    }

    /**
     * The lists are replaced by reference, so getCount follows later changes made to the given
     * lists.
     */
    final void setTorrents(List torrents) {
        this.torrents = torrents;
    }

    final int getCount() {
        return downloads.size() + torrents.size();
    }

    /**
     * Positions below the download count are downloads. All higher positions are torrents.
     */
    final boolean isDownload(int position) {
        return position < downloads.size();
    }

    final DownloadItem getDownload(int position) {
        return (DownloadItem) downloads.get(position);
    }

    final Torrent getTorrent(int position) {
        // Shifted by the download count. With 3 downloads, position 5 is torrent index 2.
        return (Torrent) torrents.get(position - downloads.size());
    }
}
