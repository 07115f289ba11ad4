/*
 * Opens PreferencesActivityOld, changes entries by key through their Preference objects, and reads
 * the result through AppSettings' static getters, so the keys in res/xml/prefs.xml must match what
 * AppSettings reads. Defaults are checked before anything is written, and summaries are checked
 * after each change.
 */
package megabyte.tdm.settings;

import static org.junit.Assert.assertEquals;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import megabyte.tdm.activity.PreferencesActivityOld;
import megabyte.tdm.config.BackPressAction;

import vdd.tordw.R;

/**
 * The settings screen of res/xml/prefs.xml writes what AppSettings reads, and its summaries show
 * the values.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreSettingsTest {
	private PreferencesActivityOld screen;

	@Before
	public void openScreen() {
		// A fresh screen before each test; each test also starts from empty preferences.
		screen = Robolectric.buildActivity(PreferencesActivityOld.class).setup().get();
	}

	private Preference find(String key) {
		return screen.findPreference(key);
	}

	@Test
	public void screenKeysReachAppSettingsAndDefaultsApplyWhenUnset() {
		// Before any write, every getter returns its default.
		assertEquals(Theme.LIGHT, AppSettings.getTheme());
		assertEquals(StartView.WEB_BROWSER, AppSettings.getStartView());
		// Times are minutes since midnight: 23 * 60 + 59 = 1439 stands for 23:59.
		assertEquals(23 * 60 + 59, AppSettings.getDownloadScheduleEnd());
		assertEquals(200, AppSettings.getConnectionsLimit());

		((ListPreference) find("theme")).setValue("DARK");
		((ListPreference) find("startView")).setValue("DOWNLOAD_MANAGER");
		((ListPreference) find("webBrowserBackButtonAction")).setValue("SHOW_MENU");
		((ListPreference) find("fileManagerBackNavigation")).setValue("SHOW_MENU");
		((EditTextPreference) find("torrentUploadSpeedLimit")).setText("64");
		// Written straight into the screen's shared preferences as unpadded hours:minutes; "7:5"
		// reads as 7 * 60 + 5 = 425.
		screen.getPreferenceManager().getSharedPreferences().edit()
				.putString("downloadScheduleStart", "7:5").commit();

		assertEquals(Theme.DARK, AppSettings.getTheme());
		assertEquals(StartView.DOWNLOAD_MANAGER, AppSettings.getStartView());
		assertEquals(BackPressAction.SHOW_MENU, AppSettings.getBackPressAction());
		assertEquals(FileNavigationType.SHOW_MENU, AppSettings.getBackNavigationType());
		// The text "64" is parsed into the int 64.
		assertEquals(64, AppSettings.getUploadSpeedLimit());
		assertEquals(7 * 60 + 5, AppSettings.getDownloadScheduleStart());
	}

	@Test
	public void brokenNumberFallsBackToDefault() {
		((EditTextPreference) find("torrentConnectionsLimit")).setText("");
		// Empty text cannot be parsed, so the default of 200 comes back.
		assertEquals(200, AppSettings.getConnectionsLimit());
	}

	@Test
	public void limitSummariesShowNoLimitOrSpeedAndFollowChanges() {
		String noLimit = screen.getString(R.string.noLimit);
		// An unset speed limit shows the noLimit text instead of a number.
		assertEquals(noLimit, find("torrentDownloadSpeedLimit").getSummary());
		assertEquals("200", find("torrentConnectionsLimit").getSummary().toString());

		((EditTextPreference) find("torrentDownloadSpeedLimit")).setText("250");
		// A set speed limit gets " kB/s" appended to its value.
		assertEquals("250 kB/s", find("torrentDownloadSpeedLimit").getSummary());

		((ListPreference) find("startView")).setValue("FILE_MANAGER");
		// The summary shows the entry's label, "Files", not the stored value FILE_MANAGER.
		assertEquals("Files", find("startView").getSummary().toString());

		// The download folder entry shows the folder and opens its own screen.
		Preference folder = find("downlaodDirectoryRoot");
		// The key is used as spelled; its summary is the current download directory.
		assertEquals(AppSettings.getDownloadDirectory(), folder.getSummary().toString());
		assertEquals("megabyte.tdm.activity.DownloadDirectoryChangeActivity",
				folder.getIntent().getComponent().getClassName());
	}
}
