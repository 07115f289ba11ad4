package megabyte.tdm.activity;

import android.app.Activity;
import android.os.Bundle;

import megabyte.tdm.ui.ThemeUtils;

/** The settings screen from API 11 on: a PreferencesFragment filling the window. */
public class PreferencesActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate(), so the window is built with it.
		ThemeUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new PreferencesFragment()).commit();
		}
	}
}
