/*
 * Shows a dismissible battery-optimization notice in the given container, or hides it. The notice
 * appears only on API 23+ when the app setting allows it and the system is not yet ignoring
 * battery optimizations for this package. Call refresh again whenever any of those conditions may
 * have changed.
 */
package megabyte.tdm.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;

import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.ui.browser.MessagePage;

import vdd.tordw.R;

final class BatteryOptimizationMessage extends MessagePage {

	private Context context;

	/**
	 * Created with this instance and passed to showCancelableMessage together with the cancel
	 * button id.
	 */
	private View.OnClickListener settingsClickListener = new SettingsClickListener(this);

	public BatteryOptimizationMessage(Activity activity, FrameLayout container) {
		super(activity.getLayoutInflater(), container);
		this.context = activity;
	}

	@Override
	public final void refresh() {

		boolean showSettings = false;

		// isIgnoringBatteryOptimizations exists only from API 23 (M), so older devices always take
		// the hide branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (AppSettings.isPowerOptimizationMsgEnabled()) {

				if (!((PowerManager) this.context.getSystemService(Context.POWER_SERVICE))
						.isIgnoringBatteryOptimizations(this.context.getPackageName())) {

					showSettings = true;
				}
			}
		}

		if (showSettings) {

			this.showCancelableMessage(R.layout.download_manager_power_optimization_enabled_msg, R.id
					.messageCancelButton, this.settingsClickListener);

		} else {

			this.hide();
		}
	}
}
