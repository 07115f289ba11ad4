package megabyte.tdm.downloadlist;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one file manager row. */
final class ViewHolder {
    ImageView fileTypeImage;
    TextView fileName;
    /**
     * Its tag holds the row's file name for the click and check listeners.
     */
    CheckBox markCheckBox;
}
