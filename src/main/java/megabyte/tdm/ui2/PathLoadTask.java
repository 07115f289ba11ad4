package megabyte.tdm.ui2;

import android.os.AsyncTask;

import java.io.File;

/** Makes the opened path if missing, then lists it and puts the storage-root spinner on its root. */
final class PathLoadTask extends AsyncTask {

	final FileManagerPage page;

	private final String path;

	PathLoadTask(final FileManagerPage page, final String path) {
		this.page = page;
		this.path = path;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		// mkdirs returns false for an existing path and the result is ignored, so listing always
		// follows.
		new File(this.path).mkdirs();
		return null;
	}

	@Override
	protected void onPostExecute(final Object result) {
		// onPostExecute runs on the UI thread only after mkdirs, so the listing can see the new
		// directory.
		this.page.fileBrowser.select(this.path);
		this.page.getCurrentAdapter().refresh();
	}
}
