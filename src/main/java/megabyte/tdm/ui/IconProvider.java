package megabyte.tdm.ui;

import android.content.Context;

import vdd.tordw.R;

/** File manager row icons by index: 0 directory, 1 audio, 2 video, 3 image, 4 other file. */
public final class IconProvider {

    /**
     * The order must match the indexes in the class comment.
     */
    private static final int[] ICONS = {
            R.drawable.ic_file_directory,
            R.drawable.ic_file_audio,
            R.drawable.ic_file_video,
            R.drawable.ic_file_image,
            R.drawable.ic_file_other};

    /** The icons are the same in both themes, so the context is not kept. */
    public IconProvider(Context context) {
    }

    public int getIconResource(int index) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return ICONS[index];
    }
}
