/*
 * Holds the views of one file row: its name, its inclusion check box and its priority bar.
 */
package megabyte.tdm.activity.torrentdetails.adapter;

import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

final class FileRowHolder {
    TextView fileName;
    CheckBox markCheckBox;
    RatingBar priorityRating;

    FileRowHolder(byte unused) {
    }
}
