package megabyte.tdm.ui2;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import megabyte.tdm.settings.AppSettings;

import vdd.tordw.R;

/**
 * The battery optimization message's cancel button turns the message off for good; a tap on the
 * message opens the system's battery optimization settings.
 */
final class SettingsClickListener implements View.OnClickListener {
	final BatteryOptimizationMessage message;

	SettingsClickListener(BatteryOptimizationMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(final View view) {
		if (view.getId() == R.id.messageCancelButton) {
			AppSettings.setPowerOptimizationMsgEnabled(false);
			this.message.hide();
		} else {
			view.getContext().startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
		}
	}
}
