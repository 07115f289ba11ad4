/*
 * A drawer action that quits the app through MainActivity.quit on the activity it was built with.
 */
package megabyte.tdm.activity;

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
