/*
 * Picks at most one storage banner for the file manager's current directory, using the path from
 * FileManagerUiCallback, and shows it as a dismissible message or hides the container. Branches
 * are tried in order: startup hint, uninstall warning for app-private directories, missing storage
 * permission on external storage (API 23+), and an SD-card notice when permission is granted but
 * the directory cannot be written (API 19+). FileManagerPage calls refresh after the visible list
 * changes.
 */
package megabyte.tdm.ui2;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.ui.PermissionUtils;
import megabyte.tdm.ui.StorageRoots;
import megabyte.tdm.ui.browser.BrowserHelper;
import megabyte.tdm.ui.browser.MessagePage;

import vdd.tordw.R;

final class StorageMessage extends MessagePage {

	FileManagerUiCallback callback;

	private View.OnClickListener uninstallClickListener = new UninstallClickListener(this);

	private View.OnClickListener sdCardFixClickListener = new SdCardFixClickListener(this);

	private View.OnClickListener permissionClickListener = new PermissionClickListener(this);

	public StorageMessage(FileManagerUiCallback callback, LayoutInflater inflater,
						  FrameLayout container) {
		super(inflater, container);
		this.callback = callback;
	}

	@Override
	public final void refresh() {

		if (BrowserHelper.canShowStartupHint()) {
			BrowserHelper.setupCancelButton(this);

		} else {

			final String currentDirPath = this.callback.getCurrentPath();

			// Dismissal of the uninstall warning is checked per directory path, while the other
			// two dismissals are single settings.
			if (StorageRoots.isAppPrivateDir(currentDirPath)
					&& !AppSettings.isUninstallMsgDismissed(currentDirPath)) {

				this.showCancelableMessage(R.layout.file_manager_msg_files_removed_on_uninstall, R.id
						.messageCancelButton, this.uninstallClickListener);

			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasStoragePermission()
					&& !AppSettings.isStoragePermissionMsgDismissed()
					&& StorageRoots.isOnExternalStorage(this.callback.getCurrentPath())) {

				this.showCancelableMessage(R.layout.file_manager_msg_need_storage_permission, R.id
						.messageCancelButton, this.permissionClickListener);

			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !AppSettings.isSdCardFixMsgDismissed()
					&& PermissionUtils.hasStoragePermission()
					&& !new File(this.callback.getCurrentPath()).canWrite()
					&& StorageRoots.isOnSdCard(this.callback.getCurrentPath())) {

				this.showCancelableMessage(R.layout.file_manager_msg_need_sd_card_fix, R.id
						.messageCancelButton, this.sdCardFixClickListener);

			} else {
				this.hide();
			}
		}
	}
}
