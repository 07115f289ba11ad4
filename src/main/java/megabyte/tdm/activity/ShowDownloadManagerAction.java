package megabyte.tdm.activity;

/**
 * Drawer action: shows the download manager page.
 */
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
