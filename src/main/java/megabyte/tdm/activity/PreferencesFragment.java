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
		helper.updateAll();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The download folder may have been changed on its own screen meanwhile.
		helper.updateAll();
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
			getActivity().recreate();
		} else {
			helper.update(key);
		}
	}
}
