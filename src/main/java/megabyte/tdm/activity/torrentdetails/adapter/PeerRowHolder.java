/*
 * Holds the three text views of one peer row: its address and both speeds.
 */
package megabyte.tdm.activity.torrentdetails.adapter;

import android.widget.TextView;

final class PeerRowHolder {
    TextView address;
    TextView downloadSpeed;
    TextView uploadSpeed;

    PeerRowHolder(byte unused) {
    }
}
