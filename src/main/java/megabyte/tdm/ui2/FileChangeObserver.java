package megabyte.tdm.ui2;

import java.io.File;

import megabyte.tdm.settings.FileChangeListener;

/** Shows a running paste or delete in the page's progress view. */
final class FileChangeObserver implements FileChangeListener {

	final FileManagerPage page;

	FileChangeObserver(final FileManagerPage page) {
		this.page = page;
	}

	@Override
	public final void onOperationStarted() {
		this.page.showProgress();
	}

	@Override
	public final void onFileProcessed(final File file) {
		// Called once per file, so the view shows the latest one.
		this.page.showProcessedFile(file);
	}

	@Override
	public final void onOperationFinished() {
		// Also ends the progress display of a run that processed no file.
		this.page.hideProgress();
	}
}
