/*
 * A drawer action that switches MainActivity to its browser fragment through
 * MainActivity.showPage.
 */
package megabyte.tdm.activity;

final class ShowBrowserAction implements Runnable {
	private final MainActivity activity;

	ShowBrowserAction(MainActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.showPage(this.activity, this.activity.browserFragment);
	}
}
