/*
 * A click listener that ends the directory change by finishing the activity it holds; that
 * activity is all it keeps.
 */
package megabyte.tdm.activity;

import android.view.View;

/** Leaves the download directory change without changing anything. */
final class CancelClickListener implements View.OnClickListener {
	final DownloadDirectoryChangeActivity activity;

	private CancelClickListener(DownloadDirectoryChangeActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	CancelClickListener(DownloadDirectoryChangeActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
