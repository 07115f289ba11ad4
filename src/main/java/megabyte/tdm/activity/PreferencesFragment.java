package megabyte.tdm.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.activity.internal.PreferenceFinder;
import megabyte.tdm.activity.internal.PreferenceSummaryUpdater;

import vdd.tordw.R;

/** The settings of res/xml/prefs.xml, with their values as summaries. */
public final class PreferencesFragment extends PreferenceFragment
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	private PreferenceSummaryUpdater helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
		helper = new PreferenceSummaryUpdater(new PreferenceFinder(this), getResources());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Summaries are filled each time the screen shows: the download folder may have changed meanwhile.
		helper.updateAll();
		// Registered here and removed in onPause, so changes made while the screen is hidden are
		// picked up by updateAll() instead.
		PreferenceSummaryUpdater.attach(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		DownloadManagerApplication.getInstance().getPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The new theme applies to this screen at once; the main screen recreates itself.
		if ("theme".equals(key)) {
			// recreate() rebuilds the activity, so PreferencesActivity applies the new theme
			// before it builds its views.
			getActivity().recreate();
		} else {
			// Keys that PreferenceSummaryUpdater does not list are ignored there.
			helper.update(key);
		}
	}
}
