package megabyte.tdm.ui2;

/** Gives the storage message the directory of the list shown. */
final class FileManagerUiCallback {

	final FileManagerPage page;

	FileManagerUiCallback(final FileManagerPage page) {
		this.page = page;
	}

	final String getCurrentPath() {
		// Read on each call, so it follows the top of the stack.
		return this.page.getCurrentAdapter().getCurrentDir();
	}
}
