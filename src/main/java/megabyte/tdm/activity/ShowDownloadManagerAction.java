/*
 * A drawer action that switches MainActivity to its download manager fragment through
 * MainActivity.showPage.
 */
package megabyte.tdm.activity;

final class ShowDownloadManagerAction implements Runnable {
	private final MainActivity activity;

	ShowDownloadManagerAction(MainActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.showPage(this.activity, this.activity.downloadManagerFragment);
	}
}
