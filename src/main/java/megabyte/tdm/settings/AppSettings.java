/*
 * Reads and writes the app's stored settings, each with a type and a default. Every getter reads
 * the preferences afresh through the application instance, so a value that was just written is
 * seen on the next call. Numbers and times are read as text and parsed here, and the default is
 * used whenever the stored text does not parse. Setters write with apply(), which returns before
 * the value reaches disk.
 */
package megabyte.tdm.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.config.BackPressAction;

/** The app's settings, kept in the default shared preferences under the keys of res/xml/prefs.xml. */
public final class AppSettings {
	private AppSettings() {
	}

	/**
	 * Looked up on each call rather than kept, so the class holds no state of its own but needs
	 * the application instance to exist first.
	 */
	private static SharedPreferences prefs() {
		return DownloadManagerApplication.getInstance().getPreferences();
	}

	private static boolean getBoolean(String key, boolean defaultValue) {
		return prefs().getBoolean(key, defaultValue);
	}

	private static void putBoolean(String key, boolean value) {
		// apply() changes the in-memory copy at once and writes to disk in the background.
		prefs().edit().putBoolean(key, value).apply();
	}

	/** Reads a number kept as text (EditTextPreference); an empty or broken value gives the default. */
	private static int getInt(String key, int defaultValue) {
		try {
			// Trimming lets a value typed with spaces, such as " 50 ", parse as 50.
			return Integer.parseInt(prefs().getString(key, String.valueOf(defaultValue)).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static <E extends Enum<E>> E getEnum(String key, Class<E> type, E defaultValue) {
		try {
			// The stored text must match a constant's name exactly, case included; an absent key
			// yields the default's own name and so the default.
			return Enum.valueOf(type, prefs().getString(key, defaultValue.name()));
		} catch (IllegalArgumentException e) {
			return defaultValue;
		}
	}

	/** Minutes since midnight of a TimePreference's "H:M" value. */
	private static int getMinutesOfDay(String key, String defaultValue) {
		// Example: "7:30" gives 7 * 60 + 30 = 450.
		String[] parts = prefs().getString(key, defaultValue).split(":");
		try {
			return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
		} catch (RuntimeException e) {
			parts = defaultValue.split(":");
			return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
		}
	}

	public static Theme getTheme() {
		return getEnum("theme", Theme.class, Theme.LIGHT);
	}

	public static StartView getStartView() {
		return getEnum("startView", StartView.class, StartView.WEB_BROWSER);
	}

	public static String getHomePage() {
		return prefs().getString("webBrowserHomePage", "https://www.google.com");
	}

	public static BackPressAction getBackPressAction() {
		return getEnum("webBrowserBackButtonAction", BackPressAction.class, BackPressAction.PAGE_BACK);
	}

	public static FileNavigationType getBackNavigationType() {
		return getEnum("fileManagerBackNavigation", FileNavigationType.class,
				FileNavigationType.UP_DIRECTORY);
	}

	public static boolean isShowHiddenFiles() {
		return getBoolean("fileManagerShowHiddenFiles", false);
	}

	public static boolean isThumbnailPreviewEnabled() {
		return getBoolean("fileManagerShowThumbnails", true);
	}

	public static boolean isDeleteConfirmationEnabled() {
		return getBoolean("fileManagerDeleteConfirmation", true);
	}

	public static boolean isPathHeaderEnabled() {
		return getBoolean("fileManagerShowCurrentFilePath", true);
	}

	public static boolean isQueueToastEnabled() {
		return getBoolean("downloadQueueToast", true);
	}

	/** kB/s; 0 means no limit. */
	public static int getDownloadSpeedLimit() {
		return getInt("torrentDownloadSpeedLimit", 0);
	}

	/** kB/s; 0 means no limit. */
	public static int getUploadSpeedLimit() {
		return getInt("torrentUploadSpeedLimit", 0);
	}

	public static int getConnectionsLimit() {
		// Default of 200 connections when unset or unparsable.
		return getInt("torrentConnectionsLimit", 200);
	}

	public static boolean isWifiOnly() {
		return getBoolean("downloadWifiOnly", false);
	}

	public static boolean isPauseOnLowBattery() {
		return getBoolean("downloadPauseOnLowBattery", false);
	}

	public static boolean isDownloadScheduleEnabled() {
		return getBoolean("downloadScheduleEnabled", false);
	}

	public static int getDownloadScheduleStart() {
		return getMinutesOfDay("downloadScheduleStart", "0:0");
	}

	public static int getDownloadScheduleEnd() {
		// "23:59" gives 23 * 60 + 59 = 1439, the last minute of the day.
		return getMinutesOfDay("downloadScheduleEnd", "23:59");
	}

	/** By default the app's download folder on external storage, else in internal storage. */
	public static String getDownloadDirectory() {
		// An empty stored string counts as unset, just like a missing key.
		String path = prefs().getString("downlaodDirectoryRoot", null);
		if (path == null || path.length() == 0) {
			Context context = DownloadManagerApplication.getInstance();
			File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			// getExternalFilesDir gives null when shared storage is not available, so a folder in
			// internal storage is used; this fallback is worked out on each call and never stored.
			if (dir == null) {
				dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
			}
			path = dir.getAbsolutePath();
		}
		return path;
	}

	public static void setDownloadDirectory(String path) {
		prefs().edit().putString("downlaodDirectoryRoot", path).apply();
	}

	public static boolean isFirstLaunch() {
		return getBoolean("firstLaunch", true);
	}

	public static void markFirstLaunchDone() {
		putBoolean("firstLaunch", false);
	}

	public static boolean isStartupHintDisabled() {
		return getBoolean("startupHintDisabled", false);
	}

	public static void setStartupHintDisabled() {
		putBoolean("startupHintDisabled", true);
	}

	/** The uninstall warning is dismissed per directory. */
	public static boolean isUninstallMsgDismissed(String path) {
		// Only the last dismissed path is kept, so dismissing for a new directory brings the
		// warning back for the earlier one.
		return path.equals(prefs().getString("uninstallMsgDismissedPath", null));
	}

	public static void setUninstallMsgDismissed(String path) {
		prefs().edit().putString("uninstallMsgDismissedPath", path).apply();
	}

	public static boolean isStoragePermissionMsgDismissed() {
		return getBoolean("storagePermissionMsgDismissed", false);
	}

	public static void setStoragePermissionMsgDismissed() {
		putBoolean("storagePermissionMsgDismissed", true);
	}

	public static boolean isSdCardFixMsgDismissed() {
		return getBoolean("sdCardFixMsgDismissed", false);
	}

	public static void setSdCardFixMsgDismissed() {
		putBoolean("sdCardFixMsgDismissed", true);
	}

	public static boolean isPowerOptimizationMsgEnabled() {
		return getBoolean("powerOptimizationMsgEnabled", true);
	}

	public static void setPowerOptimizationMsgEnabled(boolean enabled) {
		putBoolean("powerOptimizationMsgEnabled", enabled);
	}
}
