package megabyte.tdm.ui;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import megabyte.tdm.DownloadManagerApplication;

/** The storages the file manager can browse: primary external storage and SD cards. */
public final class StorageRoots {
	/**
	 * The segment the system puts between a volume root and an app's directories.
	 */
	private static final String APP_DATA_SUFFIX = "/Android/data/";

	private StorageRoots() {
	}

	private static Context context() {
		return DownloadManagerApplication.getInstance();
	}

	private static String getPrimaryRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** Roots of removable volumes, from the app directories the system made on them. */
	private static List getSdCardRoots() {
		List roots = new ArrayList();
		// Index 0 is the primary storage, which getPrimaryRoot covers, so the loop starts at 1.
		// Unmounted volumes give null entries.
		File[] dirs = context().getExternalFilesDirs(null);
		for (int i = 1; dirs != null && i < dirs.length; i++) {
			if (dirs[i] != null) {
				String path = dirs[i].getAbsolutePath();
				int cut = path.indexOf(APP_DATA_SUFFIX);
				// "/storage/sd/Android/data/pkg/files" gives "/storage/sd". A path without the
				// segment, or starting with it, is kept whole.
				roots.add(cut > 0 ? path.substring(0, cut) : path);
			}
		}
		return roots;
	}

	public static List getRootPaths() {
		List roots = new ArrayList();
		roots.add(getPrimaryRoot());
		roots.addAll(getSdCardRoots());
		return roots;
	}

	public static boolean hasMultipleRoots() {
		// Asks the system again on each call, so a card mounted meanwhile is seen.
		return getRootPaths().size() > 1;
	}

	/** True when the primary external storage is not mounted for writing. */
	public static boolean isUnavailable() {
		// A read-only mount counts as unavailable as well.
		return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** True for the app's own directories, which the system deletes when the app is removed. */
	public static boolean isAppPrivateDir(String path) {
		String normalized = FileUtils.normalizePath(path);
		String appSegment = APP_DATA_SUFFIX + context().getPackageName() + "/";
		// Matches the package directory itself and anything below it, on any volume, and anything
		// under the internal data directory.
		return normalized.contains(appSegment)
				|| normalized.startsWith(FileUtils.normalizePath(context().getApplicationInfo().dataDir));
	}

	public static boolean isOnExternalStorage(String path) {
		// Both sides are normalized so a sibling such as "/x/0a" does not count as under "/x/0".
		return FileUtils.normalizePath(path).startsWith(FileUtils.normalizePath(getPrimaryRoot()));
	}

	public static boolean isOnSdCard(String path) {
		String normalized = FileUtils.normalizePath(path);
		for (Object root : getSdCardRoots()) {
			// The roots are fetched afresh on every call.
			if (normalized.startsWith(FileUtils.normalizePath((String) root))) {
				return true;
			}
		}
		return false;
	}
}
