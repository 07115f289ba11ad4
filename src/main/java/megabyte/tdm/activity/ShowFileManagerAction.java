/*
 * A drawer action that switches MainActivity to its file manager fragment through
 * MainActivity.showPage.
 */
package megabyte.tdm.activity;

final class ShowFileManagerAction implements Runnable {
	private final MainActivity activity;

	ShowFileManagerAction(MainActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.showPage(this.activity, this.activity.fileManagerFragment);
	}
}
