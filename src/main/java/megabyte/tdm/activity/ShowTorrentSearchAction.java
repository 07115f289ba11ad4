/*
 * A drawer action that switches MainActivity to its torrent search fragment through
 * MainActivity.showPage.
 */
package megabyte.tdm.activity;

final class ShowTorrentSearchAction implements Runnable {
	private final MainActivity activity;

	ShowTorrentSearchAction(MainActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.showPage(this.activity, this.activity.torrentSearchFragment);
	}
}
