/*
 * Uses getDispalyName, so a torrent that still has no name sorts by its info hash, and "abc" ties
 * with "ABC".
 */
package megabyte.tdm.torrentmanager.pojo.comparator;

import java.util.Comparator;

import megabyte.tdm.torrentmanager.pojo.Torrent;

/** Orders torrents by display name, ignoring case. */
public final class TorrentDisplayNameComparator implements Comparator<Torrent> {
    @Override
    public final int compare(Torrent a, Torrent b) {
        return a.getDispalyName().compareToIgnoreCase(b.getDispalyName());
    }
}
