package megabyte.tdm.settings;

import java.io.File;

/** Told of the progress of a file operation (paste, delete) in the file manager. */
public interface FileChangeListener {
	/**
	 * Called once per operation, before any file is handled.
	 */
	void onOperationStarted();

	/**
	 * Called once for each file the operation handles.
	 */
	void onFileProcessed(File file);

	void onOperationFinished();
}
