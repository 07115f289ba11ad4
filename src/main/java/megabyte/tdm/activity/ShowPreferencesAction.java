/*
 * A drawer action that opens the settings through IntentUtils.openPreferences instead of showing a
 * page inside MainActivity.
 */
package megabyte.tdm.activity;

import megabyte.tdm.ui.IntentUtils;

final class ShowPreferencesAction implements Runnable {
	private final MainActivity activity;

	ShowPreferencesAction(MainActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		IntentUtils.openPreferences(this.activity);
	}
}
