/*
 * Handles the confirm button on the download-directory screen: it validates the file manager
 * selection, stores the first selected file as the new download directory, and then asks whether
 * to move the old directory's content. A FileOperationException from validation is shown as a
 * toast, and the setting is left unchanged. createMoveTask chooses the task that carries out the
 * move.
 */
package megabyte.tdm.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import megabyte.tdm.files.FileOperationException;
import megabyte.tdm.settings.AppSettings;

import vdd.tordw.R;

final class MoveDirectoryClickListener implements View.OnClickListener {
	final DownloadDirectoryChangeActivity activity;
	
	private MoveDirectoryClickListener(DownloadDirectoryChangeActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The byte parameter is ignored; it only gives the activity a package-visible way to build the
	 * listener.
	 */
	MoveDirectoryClickListener(DownloadDirectoryChangeActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onClick(View v) {
		try {
			List<File> selectedFiles = this.activity.fileManager.getSelectedFiles();
			// The old directory is read before the setting is overwritten, so the dialog's
			// listeners can still move content out of it.
			String oldDirectory = AppSettings.getDownloadDirectory();
			DownloadDirectoryChecker checker = 
					new DownloadDirectoryChecker(this, oldDirectory);
			checker.validateSelection(selectedFiles);
			
			// Reached only if validateSelection did not throw; only the first selected file is
			// used.
			AppSettings.setDownloadDirectory(selectedFiles.get(0).getAbsolutePath());
			
			AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
			dialog.setTitle(this.activity.getResources().getString(R.string.downlaodDirectoryMoveOldDownloadDirectoryContentDialogTitle));
			dialog.setMessage(this.activity.getResources().getString(R.string.downlaodDirectoryMoveOldDownloadDirectoryContentDialogSummary));
			dialog.setButton(
					DialogInterface.BUTTON_POSITIVE, 
					this.activity.getResources().getString(R.string.yesBtn), 
					new MoveContentYesListener(this, oldDirectory));
			dialog.setButton(
					DialogInterface.BUTTON_NEGATIVE, 
					this.activity.getResources().getString(R.string.noBtn), 
					new MoveContentNoListener(this));
			dialog.show();
		} catch (FileOperationException e) {
			Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * Nothing to move when the new download directory equals the old one.
	 */
	static MoveDirectoryTask createMoveTask(MoveDirectoryClickListener listener, String oldDirectory) {
		// For example, if the old path equals the new setting, a SameDirectoryTask is returned;
		// any other old path gets a MoveContentTask for that directory.
		return AppSettings.getDownloadDirectory().equals(oldDirectory)
				? new SameDirectoryTask(listener, (byte) 0)
				: new MoveContentTask(listener, oldDirectory);
	}
}
