/*
 * Keeps settings summaries in step with their values: updateAll fills every known key when the
 * screen shows, and update refreshes one key after it changes. Keys fall into two groups. Limit
 * keys are handled together by SpeedLimitSummaryUpdater. Value keys get a summary computed here
 * from the preference's type, or from AppSettings for the download directory and the schedule
 * times. A key in neither group is ignored.
 */
package megabyte.tdm.activity.internal;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import java.util.Arrays;
import java.util.List;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.settings.AppSettings;

/** Shows each setting's current value as its summary. */
public final class PreferenceSummaryUpdater {
	private static final List<String> LIMIT_KEYS = Arrays.asList("torrentDownloadSpeedLimit",
			"torrentUploadSpeedLimit", "torrentConnectionsLimit");

	/**
	 * The "downlaodDirectoryRoot" spelling is matched again in summaryOf; the two strings must
	 * stay identical or the directory gets the time format.
	 */
	private static final List<String> VALUE_KEYS = Arrays.asList("startView", "theme",
			"webBrowserHomePage", "webBrowserUserAgent", "webBrowserBackButtonAction",
			"fileManagerBackNavigation", "downlaodDirectoryRoot", "downloadScheduleStart",
			"downloadScheduleEnd");

	private final PreferenceFinder preferences;
	private final SpeedLimitSummaryUpdater speedLimits;

	public PreferenceSummaryUpdater(PreferenceFinder preferences, Resources resources) {
		this.preferences = preferences;
		this.speedLimits = new SpeedLimitSummaryUpdater(preferences, resources);
	}

	/** Registers the screen for changes of the settings. */
	public static void attach(SharedPreferences.OnSharedPreferenceChangeListener screen) {
		DownloadManagerApplication.getInstance().getPreferences()
				.registerOnSharedPreferenceChangeListener(screen);
	}

	public final void updateAll() {
		for (String key : VALUE_KEYS) {
			update(key);
		}
		this.speedLimits.updateSummaries();
	}

	public final void update(String key) {
		// A change to any one limit refreshes the summaries of all limits together.
		if (LIMIT_KEYS.contains(key)) {
			this.speedLimits.updateSummaries();
		} else if (VALUE_KEYS.contains(key)) {
			Preference preference = this.preferences.getPreference(key);
			// A key with no preference on this screen is skipped instead of failing.
			if (preference != null) {
				preference.setSummary(summaryOf(key, preference));
			}
		}
	}

	private static CharSequence summaryOf(String key, Preference preference) {
		if (preference instanceof ListPreference) {
			return ((ListPreference) preference).getEntry();
		} else if (preference instanceof EditTextPreference) {
			return ((EditTextPreference) preference).getText();
		} else if (key.equals("downlaodDirectoryRoot")) {
			return AppSettings.getDownloadDirectory();
		}
		// Any other key is treated as a schedule time held as a minute count; for example 545
		// gives 545/60 = 9 and 545%60 = 5, shown as "09:05".
		int minutes = key.equals("downloadScheduleStart") ? AppSettings.getDownloadScheduleStart()
				: AppSettings.getDownloadScheduleEnd();
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}
}
