package megabyte.tdm.ui.browser;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.math.BigInteger;

import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.ui.SizeFormatter;
import megabyte.tdm.util.StorageInfo;

import vdd.tordw.R;

/**
 * Displays the space left on the storage
 */
public final class SpaceLeftIndicator {

    /**
     * The default text color, null until it is captured.
     */
    private Integer defaultTextColor;

    private View spaceContainer;
    private TextView spaceLeftText;

    private Activity activity;

    /**
     * Create the space left indicator
     *
     * @param activity The activity of the web browser
     * @param root     the root view
     */
    public SpaceLeftIndicator(Activity activity, View root) {
        this.activity = activity;
        spaceContainer = root.findViewById(R.id.emptySpaceContainer);
        spaceLeftText = (TextView) root.findViewById(R.id.spaceLeftAmount);
    }

    /**
     * Updates the space left indicator
     */
    public final void update() {
        String dirpath = AppSettings.getDownloadDirectory();
        BigInteger bytesAvailable = StorageInfo.getAvailableBytes(dirpath);
        BigInteger totalBytes = StorageInfo.getTotalBytes(dirpath);
        if (bytesAvailable != null && totalBytes != null) {
            spaceContainer.setVisibility(View.VISIBLE);
            spaceLeftText.setText(SizeFormatter.formatSize(bytesAvailable.longValue()));
            // Read the default color before the text color gets changed
            int defaultColor = getDefaultTextColor();
            // Low space means under a tenth of the total, e.g. 9 GB free of 100 GB shows the
            // warning color.
            spaceLeftText.setTextColor(bytesAvailable.longValue() < totalBytes.longValue() / 10 ? ContextCompat.getColor(activity, R.color.lowSpaceMsgColor) : defaultColor);
        } else {
            // Either size being unknown hides the whole indicator rather than showing a partial
            // value.
            spaceContainer.setVisibility(View.GONE);
        }
    }

    private int getDefaultTextColor() {
        if (defaultTextColor == null) {
            // Save default text color on first call
            defaultTextColor = spaceLeftText.getTextColors().getDefaultColor();
        }
        return defaultTextColor;
    }
}
