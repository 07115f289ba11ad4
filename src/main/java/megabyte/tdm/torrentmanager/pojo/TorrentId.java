package megabyte.tdm.torrentmanager.pojo;

import java.io.Serializable;

/** A torrent's info hash as hex; travels in intents and bundles under "TORRENT_ID_PARAM". */
public final class TorrentId implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String infoHash;

    /**
     * infoHash must not be null; equals and hashCode both use it.
     */
    public TorrentId(String infoHash) {
        this.infoHash = infoHash;
    }

    @Override
    public final boolean equals(Object o) {
        // Compares the hex text exactly, so upper and lower case differ.
        return o instanceof TorrentId && ((TorrentId) o).infoHash.equals(infoHash);
    }

    @Override
    public final int hashCode() {
        return infoHash.hashCode();
    }

    @Override
    public final String toString() {
        return infoHash;
    }
}
