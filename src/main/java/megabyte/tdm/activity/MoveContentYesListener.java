/*
 * The positive button of the move-content question: a click asks MoveDirectoryClickListener for a
 * task bound to the same owner and starts it at once.
 */
package megabyte.tdm.activity;

import android.content.DialogInterface;

/** "Yes": moves the old download directory's content into the new one. */
final class MoveContentYesListener implements DialogInterface.OnClickListener {
	final MoveDirectoryClickListener owner;
	/**
	 * The directory the downloads were in before the change; the task moves entries out of it.
	 */
	private final String oldDirectory;

	MoveContentYesListener(MoveDirectoryClickListener owner, String oldDirectory) {
		this.owner = owner;
		this.oldDirectory = oldDirectory;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MoveDirectoryClickListener.createMoveTask(this.owner, this.oldDirectory).execute();
	}
}
