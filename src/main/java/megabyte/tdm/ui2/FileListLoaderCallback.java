package megabyte.tdm.ui2;

/** Puts the storage-root spinner on the root of the list shown. */
final class FileListLoaderCallback implements Runnable {

	final FileManagerPage page;

	FileListLoaderCallback(final FileManagerPage page) {
		this.page = page;
	}

	@Override
	public final void run() {
		// Reads the top list's directory, so it has to run after that list is in place.
		this.page.fileBrowser.select(this.page.getCurrentAdapter().getCurrentDir());
	}
}
