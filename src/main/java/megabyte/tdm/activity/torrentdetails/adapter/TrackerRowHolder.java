/*
 * Holds the single text view of one tracker row, its URL.
 */
package megabyte.tdm.activity.torrentdetails.adapter;

import android.widget.TextView;

final class TrackerRowHolder {
    TextView url;

    TrackerRowHolder(byte unused) {
    }
}
