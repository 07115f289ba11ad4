package megabyte.tdm.activity.internal;

import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

/** Finds the preferences of a settings screen, shown by an activity or by a fragment. */
public final class PreferenceFinder {
	private PreferenceActivity activity;
	private PreferenceFragment fragment;

	public PreferenceFinder(PreferenceActivity activity) {
		this.activity = activity;
	}

	public PreferenceFinder(PreferenceFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Each constructor sets only one of the two; the fragment is asked when it is set, otherwise
	 * the activity.
	 */
	public final Preference getPreference(String key) {
		return this.fragment != null ? this.fragment.findPreference(key)
				: this.activity.findPreference(key);
	}
}
