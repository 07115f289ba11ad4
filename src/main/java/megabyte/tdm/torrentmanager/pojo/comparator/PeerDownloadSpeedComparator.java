/*
 * Comparing b's speed against a's reverses the natural order; Long.compare avoids the overflow a
 * subtraction could cause, and equal speeds tie.
 */
package megabyte.tdm.torrentmanager.pojo.comparator;

import java.util.Comparator;

import megabyte.tdm.torrentmanager.pojo.Peer;

/** Fastest downloading peers first. */
public final class PeerDownloadSpeedComparator implements Comparator<Peer> {
    @Override
    public final int compare(Peer a, Peer b) {
        return Long.compare(b.getDownloadSpeed(), a.getDownloadSpeed());
    }
}
