package megabyte.tdm.activity;

/**
 * Drawer action: quits the app.
 */
final class QuitAction implements Runnable {
	private final MainActivity activity;

	QuitAction(MainActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.quit(this.activity);
	}
}
