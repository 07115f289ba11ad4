package megabyte.tdm.ui.browser;

import android.view.View;

import megabyte.tdm.settings.AppSettings;

/** The startup hint's cancel button: the hint is not shown again. */
final class CancelClickListener implements View.OnClickListener {
    private final MessagePage messagePage;

    CancelClickListener(MessagePage messagePage) {
        this.messagePage = messagePage;
    }

    @Override
    public final void onClick(View view) {
        // The setting is stored before the refresh, so the refresh sees the hint disabled.
        AppSettings.setStartupHintDisabled();
        this.messagePage.refresh();
    }
}
