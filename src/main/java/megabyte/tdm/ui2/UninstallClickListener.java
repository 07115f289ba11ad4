package megabyte.tdm.ui2;

import android.view.View;

import megabyte.tdm.settings.AppSettings;

/** The cancel button dismisses, for the directory shown, the warning that its files go on uninstall. */
final class UninstallClickListener implements View.OnClickListener {

	final StorageMessage message;

	UninstallClickListener(final StorageMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(final View view) {
		// The path is read at click time, so the dismissal goes to the directory shown then.
		AppSettings.setUninstallMsgDismissed(this.message.callback.getCurrentPath());
		this.message.refresh();
	}
}
