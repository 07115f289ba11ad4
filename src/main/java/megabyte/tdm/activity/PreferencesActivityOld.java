/*
 * Shows the preference screen from R.xml.prefs and keeps each preference's summary in step with
 * its value through PreferenceSummaryUpdater. A theme change is not applied here; a toast tells
 * the user to restart, while any other key refreshes the summary for that key.
 */
package megabyte.tdm.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import megabyte.tdm.activity.internal.PreferenceFinder;
import megabyte.tdm.activity.internal.PreferenceSummaryUpdater;
import megabyte.tdm.ui.ThemeUtils;

import vdd.tordw.R;

public class PreferencesActivityOld 
	extends PreferenceActivity 
	implements SharedPreferences.OnSharedPreferenceChangeListener {
	private PreferenceSummaryUpdater helper;
	
	protected void onCreate(Bundle savedInstanceState) {
		ThemeUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		this.addPreferencesFromResource(R.xml.prefs);
		
		helper = new PreferenceSummaryUpdater(new PreferenceFinder(this), getResources());
		helper.updateAll();
		PreferenceSummaryUpdater.attach(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equals("theme")) {
			Toast.makeText(this, R.string.restartApplicationForChangeToTakeAffect, Toast.LENGTH_SHORT).show();
		} else {
			helper.update(key);
		}
	}
}
