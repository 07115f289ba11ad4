package megabyte.tdm.messages;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.ui.MediaStoreHelper;

/** Application-wide helpers shared by the file manager's pages. */
public final class AppRegistry {

    private static AppRegistry instance;

    private MediaStoreHelper mediaStore;

    /**
     * Made on first use; synchronized so two threads get the same instance.
     */
    public static synchronized AppRegistry getInstance() {
        if (instance == null) {
            instance = new AppRegistry();
        }
        return instance;
    }

    /** The media store of the application's content resolver, made on first use. */
    public synchronized MediaStoreHelper getMediaStore() {
        // Made on first use with the application's content resolver; synchronized so only one is
        // made.
        if (mediaStore == null) {
            mediaStore = new MediaStoreHelper(DownloadManagerApplication.getInstance().getContentResolver());
        }
        return mediaStore;
    }
}
