package megabyte.tdm.ui2;

import android.view.View;

import megabyte.tdm.settings.AppSettings;

/** The cancel button dismisses the SD card message for good. */
final class SdCardFixClickListener implements View.OnClickListener {

	final StorageMessage message;

	SdCardFixClickListener(final StorageMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(final View view) {
		// Stored before the refresh, so the refreshed message already sees the dismissal.
		AppSettings.setSdCardFixMsgDismissed();
		this.message.refresh();
	}
}
