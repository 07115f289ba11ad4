package megabyte.tdm.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import megabyte.tdm.DownloadManagerApplication;

public final class PermissionUtils {
	private PermissionUtils() {
	}

	/** Before API 23 the permission is granted at install. */
	public static boolean hasStoragePermission() {
		// The short-circuit keeps checkSelfPermission, which exists from API 23, from being called
		// on older devices.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| DownloadManagerApplication.getInstance().checkSelfPermission(
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
}
