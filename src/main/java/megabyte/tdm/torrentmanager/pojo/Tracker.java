/*
 * Holds the URL of one tracker listed for a torrent.
 */
package megabyte.tdm.torrentmanager.pojo;

public final class Tracker {
    private final String url;

    public Tracker(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}
