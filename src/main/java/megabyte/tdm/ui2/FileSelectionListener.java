package megabyte.tdm.ui2;

import megabyte.tdm.downloadlist.SelectionCallback;

/** A tapped directory opens as a new list on top of the stack. */
final class FileSelectionListener implements SelectionCallback {

	final FileManagerPage page;

	FileSelectionListener(final FileManagerPage page) {
		this.page = page;
	}

	@Override
	public final void onDirectorySelected(final String path) {
		// The list is pushed before the spinner moves, so the spinner follows the new top.
		this.page.addListForPath(path);
		this.page.fileBrowser.select(path);
	}
}
