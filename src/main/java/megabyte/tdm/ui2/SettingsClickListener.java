package megabyte.tdm.ui2;

import android.view.View;

import megabyte.tdm.settings.AppSettings;

/** The battery optimization message's cancel button: turns the message off in the settings. */
final class SettingsClickListener implements View.OnClickListener {
	final BatteryOptimizationMessage message;

	SettingsClickListener(BatteryOptimizationMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(final View view) {
		// Written before the refresh, so the refresh sees the message switched off.
		AppSettings.setPowerOptimizationMsgEnabled(false);
		this.message.refresh();
	}
}
