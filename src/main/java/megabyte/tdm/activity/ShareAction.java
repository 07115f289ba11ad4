/*
 * A drawer action that passes its MainActivity to IntentUtils.shareApp each time it runs.
 */
package megabyte.tdm.activity;

import megabyte.tdm.ui.IntentUtils;

final class ShareAction implements Runnable {
	private final MainActivity activity;

	ShareAction(MainActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		IntentUtils.shareApp(this.activity);
	}
}
