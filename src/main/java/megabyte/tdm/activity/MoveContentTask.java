package megabyte.tdm.activity;

import java.io.File;
import java.io.IOException;

import megabyte.tdm.messages.CopyErrorMessages;
import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.ui.FileUtils;

import vdd.tordw.R;

/** Moves the old download directory's entries into the new one, showing each; a failure stops it. */
final class MoveContentTask extends MoveDirectoryTask {
	private final String oldDirectory;

	MoveContentTask(MoveDirectoryClickListener owner, String oldDirectory) {
		super(owner);
		this.oldDirectory = oldDirectory;
	}

	@Override
	protected void performMove() {
		File newDirectory = new File(AppSettings.getDownloadDirectory());
		File[] files = new File(this.oldDirectory).listFiles();

		// listFiles() returns null when the old directory is missing or unreadable; then there is
		// nothing to move.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Published before the move, so the file shown is the one being moved, or the one that
			// failed.
			this.publishProgress(file);
			File target = new File(newDirectory, file.getName());
			// A name that already stands in the new directory stops the move; no file is replaced.
			if (target.exists()) {
				throw new IllegalStateException(String.format(new CopyErrorMessages(this.owner.activity)
						.getDestinationFileAlreadyExistsMsgFormat(), target.getAbsolutePath()));
			}
			try {
				FileUtils.moveFile(file, target);
			} catch (IOException e) {
				throw new IllegalStateException(this.owner.activity.getResources().getString(R.string.copyUnknownErrorMsg), e);
			}
		}
	}
}
