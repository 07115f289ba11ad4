package megabyte.tdm.activity;

import android.content.DialogInterface;

/** "No": the old content stays where it is; the new directory is already set. */
final class MoveContentNoListener implements DialogInterface.OnClickListener {
	final MoveDirectoryClickListener owner;

	MoveContentNoListener(MoveDirectoryClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Finishes the directory screen without moving anything; the files stay in the old directory.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.activity.finish();
	}
}
