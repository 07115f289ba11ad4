/*
 * Adapter for a torrent's peer rows, showing each peer's address with formatted download and
 * upload speeds. Each row keeps a PeerRowHolder as its tag, so the findViewById lookups run only
 * when a row is first inflated. setPeers swaps the backing list and asks the list view to redraw.
 */
package megabyte.tdm.activity.torrentdetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import megabyte.tdm.torrentmanager.pojo.Peer;
import megabyte.tdm.ui.FormatUtils;

import vdd.tordw.R;

public final class PeerListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List peers;

    public final Object getItem(int i) {
        return peerAt(i);
    }

    public PeerListAdapter(LayoutInflater inflater, List peers) {
        this.inflater = inflater;
        this.peers = peers;
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i,
                              View convertView,
                              ViewGroup parent) {
        // A row is inflated only when there is no recycled view, and its holder caches the three
        // TextViews.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.torrent_details_peer_list_row,
                    null);
            PeerRowHolder peerRowHolder = new PeerRowHolder((byte) 0);
            peerRowHolder.address = (TextView) convertView.findViewById(R.id.peerAddress);
            peerRowHolder.downloadSpeed = (TextView) convertView.findViewById(R.id.peerDownloadSpeed);
            peerRowHolder.uploadSpeed = (TextView) convertView.findViewById(R.id.peerUploadSpeed);
            convertView.setTag(peerRowHolder);
        }

        Peer peer = peerAt(i);
        // Recycled views are this adapter's own rows, and each one was tagged with a holder when
        // it was inflated.
        PeerRowHolder holder = (PeerRowHolder) convertView.getTag();
        holder.address.setText(peer.getAddress());
        holder.downloadSpeed.setText(FormatUtils.formatSpeed(peer.getDownloadSpeed()));
        holder.uploadSpeed.setText(FormatUtils.formatSpeed(peer.getUploadSpeed()));
        return convertView;
    }

    public final int getCount() {
        return peers.size();
    }

    private Peer peerAt(int i) {
        return (Peer) peers.get(i);
    }

    /**
     * Replaces the list reference. notifyDataSetChanged makes the list call getCount and getView
     * again against the new data.
     */
    public final void setPeers(List newPeers) {
        peers = newPeers;
        notifyDataSetChanged();
    }
}
