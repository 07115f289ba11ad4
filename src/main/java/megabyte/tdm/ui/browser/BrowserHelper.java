package megabyte.tdm.ui.browser;

import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.ui.StorageRoots;

import vdd.tordw.R;

/**
 * Contains static helper methods
 */
public final class BrowserHelper {

    /**
     * Set up the messagePage with a layout and click listener for the cancel button
     *
     * @param messagePage the message page to set up the cancel button for
     */
    public static void setupCancelButton(MessagePage messagePage) {
        // The layout is the storage-unmounted message; only the cancel button gets a listener,
        // bound to this same page.
        messagePage.setMessageLayout(R.layout.any_manager_msg_storage_unmounted,
                R.id.messageCancelButton,
                new CancelClickListener(messagePage));
    }

    /**
     * Indicates whether the startup hint can be shown to the user
     *
     * @return true when the hint is not disabled in the settings and the storage is available
     */
    public static boolean canShowStartupHint() {
        // Both conditions must hold: a disabled hint or unavailable storage each suppress it.
        return !AppSettings.isStartupHintDisabled() && !StorageRoots.isUnavailable();
    }
}
